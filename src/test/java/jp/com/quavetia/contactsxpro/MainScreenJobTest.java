/*
 * Exercises MainActivity through the jobs.MainScreen and jobs.Host helpers. It checks which tab a
 * launch intent or a stored setting selects, what the toolbar, drawer and buttons launch, and how
 * Back behaves. It also checks what pausing the call history does to missed calls and how the call
 * screening and default dialer role requests end. Most cases open the screen with the TARO contact
 * line and read what was launched through MainScreen.started(). The After hook calls
 * MainScreen.forget() so that settings one case writes do not carry into the next.
 */
package jp.com.quavetia.contactsxpro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.role.RoleManager;
import android.content.Intent;
import android.database.Cursor;
import android.provider.CallLog;
import android.provider.ContactsContract;
import android.telecom.TelecomManager;
import android.view.KeyEvent;

import com.bumptech.glide.c_2;
import com.google.android.material.navigation.NavigationView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import jobs.Host;
import jobs.MainScreen;
import jp.com.quavetia.contactsx.R;

/** B: the main screen's tabs, toolbar, drawer, floating buttons and Back, and what it does on pause and for roles. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenJobTest {

    /**
     * One contact line passed to MainScreen.open. Its space-separated fields are read by that
     * helper, so their order must stay as it expects.
     */
    private static final String TARO = "contact 山田 太郎 ヤマダ タロウ 03-1234-5678 taro@example.com 1 Family";

    @After
    public void forgetPreferences() throws Exception {
        MainScreen.forget();
    }

    /**
     * Reduces the last launched intent to one comparable string. This is the component's short
     * class name, such as .DialPadActivity, or the action when the intent has no component, as
     * with ACTION_INSERT.
     */
    private static String startedClass(MainActivity main) {
        Intent started = MainScreen.started();
        return started.getComponent() == null ? started.getAction() : started.getComponent().getShortClassName();
    }

    /**
     * The asserted tab positions are: 3 for the RECENT_CALLS action, 2 for ACTION_VIEW of the
     * contacts type, 1 for a TAB extra of 1, and 2 for a plain launch once dafaultTab has been
     * given "2".
     */
    @Test
    public void tabsFollowTheHostIntentAndTheDefaultTab() throws Exception {
        MainActivity history = MainScreen.open(new Intent("com.android.phone.action.RECENT_CALLS"), TARO);
        assertEquals(3, history.pager.getCurrentItem());
        MainActivity starred = Robolectric.buildActivity(MainActivity.class, new Intent(Intent.ACTION_VIEW)
                .setType(ContactsContract.Contacts.CONTENT_TYPE).setClass(Host.app(), MainActivity.class)).setup().get();
        assertEquals(2, starred.pager.getCurrentItem());
        MainActivity contacts = Robolectric.buildActivity(MainActivity.class,
                new Intent(Host.app(), MainActivity.class).putExtra("TAB", 1)).setup().get();
        assertEquals(1, contacts.pager.getCurrentItem());
        c_2.t("dafaultTab", "2");
        assertEquals(2, Robolectric.buildActivity(MainActivity.class).setup().get().pager.getCurrentItem());
        // After showTabGroup is passed as false, the pager has 3 pages and a plain launch expects
        // position 1. This holds even though dafaultTab was set to "2" earlier in the same case.
        c_2.u("showTabGroup", false);
        MainActivity noGroups = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(3, noGroups.pager.getAdapter().getItemCount());
        assertEquals(1, noGroups.pager.getCurrentItem());
    }

    @Test
    public void toolbarDrawerAndButtonsOpenTheirScreens() throws Exception {
        MainActivity main = MainScreen.open(null, TARO);
        // clickMenuItem takes menu item ids. Id 3 is expected to start ACTION_INSERT on
        // Contacts.CONTENT_URI, and id 2 to move the pager to page 1.
        Shadows.shadowOf(main).clickMenuItem(3);
        Intent insert = MainScreen.started();
        assertEquals(Intent.ACTION_INSERT, insert.getAction());
        assertEquals(ContactsContract.Contacts.CONTENT_URI, insert.getData());
        Shadows.shadowOf(main).clickMenuItem(2);
        assertEquals(1, main.pager.getCurrentItem());

        NavigationView drawer = main.findViewById(R.id.nav_view);
        // Each drawer item is run through performIdentifierAction and checked by the class named
        // in what it launches.
        drawer.getMenu().performIdentifierAction(R.id.nav_add_star, 0);
        assertEquals(".AddStarredMemberActivity", startedClass(main));
        drawer.getMenu().performIdentifierAction(R.id.nav_event, 0);
        assertEquals(".EventListActivity", startedClass(main));
        drawer.getMenu().performIdentifierAction(R.id.nav_company, 0);
        assertEquals(".OrganiListActivity", startedClass(main));

        main.findViewById(R.id.dial).performClick();
        assertEquals(".DialPadActivity", startedClass(main));
        // A long press on add opens a choice. Item 0 is expected to launch ACTION_INSERT, which
        // has no component and so is compared by its action.
        main.findViewById(androidx.appcompat.R.id.add).performLongClick();
        Host.choose(0);
        assertEquals(Intent.ACTION_INSERT, startedClass(main));
        // After the settings entry is launched, the main screen itself is expected to be
        // finishing.
        drawer.getMenu().performIdentifierAction(R.id.nav_setting, 0);
        assertEquals(".PreferenceActivity", startedClass(main));
        assertTrue(main.isFinishing());
    }

    /**
     * Three Back presses are checked in turn. The first closes search mode. The second shows
     * appCloseMessage as a toast and keeps the screen. The third finishes it.
     */
    @Test
    public void backClosesTheSearchThenLeavesOnTheSecondPress() throws Exception {
        MainActivity main = MainScreen.open(null, TARO);
        // Page 1 is shown and settled before menu item 2 turns on search mode, so the first Back
        // has a search to close.
        main.showPage(1);
        Host.settle();
        Shadows.shadowOf(main).clickMenuItem(2);
        assertTrue(main.getSearchFragment().hasSearchMode());
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertFalse(main.getSearchFragment().hasSearchMode());
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(main.getString(R.string.appCloseMessage), ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(main.isFinishing());
    }

    @Test
    public void leavingTheHistoryMarksTheMissedCallsRead() throws Exception {
        // MainScreen.forget runs first, and then Host.start and Host.fill set up the call log
        // directly instead of going through MainScreen.open.
        MainScreen.forget();
        Host.start();
        Host.fill("call 0312345678 3 5 0", "call 0355556666 1 30 30");
        ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class,
                new Intent("com.android.phone.action.RECENT_CALLS").setClass(Host.app(), MainActivity.class)).setup();
        Host.settle();
        // Only a pause is driven. until() repeats the query below until no missed call is counted
        // as unread.
        screen.pause();
        MainScreen.until(() -> unreadMissedCalls() == 0);
    }

    /**
     * Counts call log rows of type 3 (CallLog.Calls.MISSED_TYPE) whose is_read is NULL or 0, so a
     * row never marked either way also counts as unread. The cursor is closed by
     * try-with-resources.
     */
    private static int unreadMissedCalls() {
        try (Cursor c = Host.app().getContentResolver().query(CallLog.Calls.CONTENT_URI, null,
                "type=3 AND (is_read IS NULL OR is_read=0)", null, null)) {
            return c.getCount();
        }
    }

    @Test
    public void callBlockingAsksForTheScreeningRoleAndReloadsAfterIt() throws Exception {
        MainActivity main = MainScreen.open(null, TARO);
        // The screening role is removed first, so the block-call item is expected to start
        // ACTION_REQUEST_ROLE naming ROLE_CALL_SCREENING.
        Shadows.shadowOf(main.getSystemService(RoleManager.class)).removeHeldRole(RoleManager.ROLE_CALL_SCREENING);
        NavigationView drawer = main.findViewById(R.id.nav_view);
        drawer.getMenu().performIdentifierAction(R.id.nav_block_call, 0);
        Intent request = MainScreen.started();
        assertEquals(RoleManager.ACTION_REQUEST_ROLE, request.getAction());
        assertEquals(RoleManager.ROLE_CALL_SCREENING, request.getStringExtra(Intent.EXTRA_ROLE_NAME));
        // Delivering RESULT_OK for that request is expected to notify Contacts.CONTENT_URI. The
        // assertion looks for it among the URIs recorded by the resolver's shadow.
        Shadows.shadowOf(main).receiveResult(request, android.app.Activity.RESULT_OK, null);
        assertTrue(Shadows.shadowOf(Host.app().getContentResolver()).getNotifiedUris().stream()
                .anyMatch(notified -> ContactsContract.Contacts.CONTENT_URI.equals(notified.uri)));
    }

    @Test
    public void historyAsksToBeTheDefaultDialerThenShowsTheCalls() throws Exception {
        MainScreen.forget();
        Host.start();
        Host.fill("call 0312345678 1 5 30");
        // Another package is the default dialer when the screen opens, and the history's
        // setDefaultButton is expected to start a ROLE_DIALER request.
        Shadows.shadowOf(Host.app().getSystemService(TelecomManager.class)).setDefaultDialerPackage("com.android.dialer");
        ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class,
                new Intent("com.android.phone.action.RECENT_CALLS").setClass(Host.app(), MainActivity.class)).setup();
        Host.settle();
        CallHistoryFragment history = (CallHistoryFragment) screen.get().getHistoryFragment();
        history.setDefaultButton.performClick();
        Intent request = MainScreen.started();
        assertEquals(RoleManager.ROLE_DIALER, request.getStringExtra(Intent.EXTRA_ROLE_NAME));
        screen.pause(); // the host's role screen covers it, and grants the role
        // The app becomes the default dialer before the result arrives. The resume that follows is
        // then expected to load the single filled call into the history adapter.
        Shadows.shadowOf(Host.app().getSystemService(TelecomManager.class)).setDefaultDialerPackage(Host.app().getPackageName());
        Shadows.shadowOf(screen.get()).receiveResult(request, android.app.Activity.RESULT_OK, null);
        screen.resume();
        MainScreen.until(() -> history.adapter.getItemCount() == 1);
    }
}
