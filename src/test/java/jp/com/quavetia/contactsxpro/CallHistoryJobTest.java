/*
 * Drives the call-history tab of MainActivity, which is opened with the RECENT_CALLS intent
 * action, over calls that the Host helper seeds. The tests filter the list by call type, delete
 * selected calls and then all calls, and ask for the dialer role when the app is not the default
 * phone app. They also check that grouped history merges calls from one number, run each
 * long-press action, and add an unknown number as a new contact. Each test starts Host, fills it,
 * launches the activity and waits with settle before it reads the fragment. Rows are targeted
 * through rowView, which passes the row position as the view's id.
 */
package jp.com.quavetia.contactsxpro;

import static org.junit.Assert.assertEquals;

import android.app.role.RoleManager;
import android.content.ClipboardManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.telecom.TelecomManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import jobs.Host;
import jobs.MainScreen;
import util.ContactUtils;

/** G: the history tab from the host's RECENT_CALLS intent, its type filter, and deleting selected and all calls. */
@RunWith(RobolectricTestRunner.class)
public class CallHistoryJobTest {

    @Test
    public void historyFiltersAndDeletes() throws Exception {
        Host.start();
        // The call whose second field is 3 (Android's CallLog missed type) is the only one that
        // the missed filter keeps below.
        Host.fill("call 0311112222 1 5 30", "call 0333334444 3 4 30", "call 0355556666 2 3 30");
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                new Intent("com.android.phone.action.RECENT_CALLS").setClass(Host.app(), MainActivity.class)).setup().get();
        Host.settle();
        CallHistoryFragment history = (CallHistoryFragment) main.getHistoryFragment();
        // All three seeded calls are shown before any filter is applied.
        assertEquals(3, history.adapter.getItemCount());

        history.rootView.findViewById(jp.com.quavetia.contactsx.R.id.missed).performClick();
        Host.settle();
        // The missed filter leaves only the call seeded with type 3.
        assertEquals(1, history.adapter.getItemCount());
        assertEquals("0333334444", history.adapter.getItem(0).getNumber());
        // Menu item 15 brings all three rows back, which undoes the type filter.
        Shadows.shadowOf(main).clickMenuItem(15);
        Host.settle();
        assertEquals(3, history.adapter.getItemCount());

        // Menu item 20 turns on selection. The onClick call then ticks row 0, and the positive
        // button confirms the delete of that one call.
        Shadows.shadowOf(main).clickMenuItem(20);
        history.onClick(rowView(0));
        history.okButton.performClick();
        Host.press(DialogInterface.BUTTON_POSITIVE);
        // The delete reaches the stored calls as well as the adapter, so both fall from 3 to 2.
        assertEquals(2, Host.calls());
        assertEquals(2, history.adapter.getItemCount());

        // Menu item 9 deletes every call once the dialog is confirmed, which leaves both the store
        // and the list empty.
        Shadows.shadowOf(main).clickMenuItem(9);
        Host.press(DialogInterface.BUTTON_POSITIVE);
        assertEquals(0, Host.calls());
        assertEquals(0, history.adapter.getItemCount());
    }

    /** While another app is the phone app: the calls stay hidden behind a button that asks for the dialer role. */
    @Test
    public void asksForTheDialerRoleWhenNotTheDefault() throws Exception {
        Host.start();
        Host.fill("call 0311112222 1 5 30");
        // Another package is made the default dialer and the dialer role is taken away, so the
        // fragment hides the calls behind setDefaultButton.
        Shadows.shadowOf(Host.app().getSystemService(TelecomManager.class)).setDefaultDialerPackage("com.android.dialer");
        Shadows.shadowOf(Host.app().getSystemService(RoleManager.class)).removeHeldRole(RoleManager.ROLE_DIALER);
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                new Intent("com.android.phone.action.RECENT_CALLS").setClass(Host.app(), MainActivity.class)).setup().get();
        Host.settle();
        CallHistoryFragment history = (CallHistoryFragment) main.getHistoryFragment();
        assertEquals(android.view.View.VISIBLE, history.setDefaultButton.getVisibility());
        history.setDefaultButton.performClick();
        // The button has to launch the platform's role request for ROLE_DIALER.
        Intent request = MainScreen.started();
        assertEquals(RoleManager.ACTION_REQUEST_ROLE, request.getAction());
        assertEquals(RoleManager.ROLE_DIALER, request.getStringExtra(Intent.EXTRA_ROLE_NAME));
    }

    /** Grouped history (expandCallLogs): calls from one number, however written, make one row. */
    @Test
    public void groupsCallsByNumber() throws Exception {
        Host.start();
        // The expandCallLogs preference is set before the activity starts, so that
        // getHistoryFragment returns a CallHistoryFragment2.
        com.bumptech.glide.c_2.h().edit().putBoolean("expandCallLogs", true).commit();
        // 03-1111-2222 and 0311112222 have the same digits, so three calls collapse into two rows:
        // one for those two and one for 0355556666.
        Host.fill("call 03-1111-2222 1 5 30", "call 0311112222 3 4 30", "call 0355556666 2 3 30");
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                new Intent("com.android.phone.action.RECENT_CALLS").setClass(Host.app(), MainActivity.class)).setup().get();
        Host.settle();
        assertEquals(2, ((CallHistoryFragment2) main.getHistoryFragment()).adapter.getCount());
    }

    /** A long press on a call: SMS, copy, block the number, call through a prefix. */
    @Test
    public void longPressActsOnTheCall() throws Exception {
        Host.start();
        Host.fill("call 0311112222 1 5 30");
        // One prefix, 0036, is stored, so the call-through-prefix choice below dials 0036 in front
        // of the number.
        ContactUtils.insertPrefix(Host.app(), "Cheap", false, "0036", "", 1, 0, 0, 0, 0);
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                new Intent("com.android.phone.action.RECENT_CALLS").setClass(Host.app(), MainActivity.class)).setup().get();
        Host.settle();
        CallHistoryFragment history = (CallHistoryFragment) main.getHistoryFragment();
        history.onLongClick(rowView(0));
        // Choice 2 starts an smsto: intent for the row's number.
        Host.choose(2);
        assertEquals("smsto:0311112222", MainScreen.started().getDataString());
        history.onLongClick(rowView(0));
        // Choice 6 puts the bare number on the clipboard.
        Host.choose(6);
        assertEquals("0311112222", Host.app().getSystemService(ClipboardManager.class).getPrimaryClip().getItemAt(0).getText().toString());
        history.onLongClick(rowView(0));
        // Choice 7 opens a dialog whose first field takes the rule's name. The positive button
        // then stores a block rule for the number.
        Host.choose(7);
        Host.fields().get(0).setText("Spam");
        Host.press(DialogInterface.BUTTON_POSITIVE);
        assertEquals("0311112222", ContactUtils.loadBlockCallList().get(0).host);
        history.onLongClick(rowView(0));
        // Choice 8 dials through the stored prefix: 0036 + 0311112222 gives tel:00360311112222.
        Host.choose(8);
        assertEquals("tel:00360311112222", Shadows.shadowOf(Host.app().getSystemService(TelecomManager.class))
                .getLastOutgoingCall().address.toString());
    }

    /** "Add new contact" on a number no contact has: the add-number screen, then a new contact with that number. */
    @Test
    public void unknownNumberIsAddedAsANewContact() throws Exception {
        Host.start();
        Host.fill("call 0311112222 1 5 30");
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                new Intent("com.android.phone.action.RECENT_CALLS").setClass(Host.app(), MainActivity.class)).setup().get();
        Host.settle();
        ((CallHistoryFragment) main.getHistoryFragment()).onLongClick(rowView(0));
        // Choice 5 starts ContactDetailActivity for the unknown number. The test builds that
        // activity from the intent that was recorded.
        Host.choose(5);
        ContactDetailActivity detail = Robolectric.buildActivity(ContactDetailActivity.class,
                start.UserSteps.started(ContactDetailActivity.class)).setup().get();
        Host.settle();
        ((ContactDetailAddFragment) detail.getSupportFragmentManager().findFragmentById(android.R.id.content))
                .rootView.findViewById(androidx.appcompat.R.id.add).performClick();
        // In the list that the add button shows, choice 0 leads to AddContacActivity, which gets
        // the intent started last.
        Host.choose(0);
        AddContacActivity add = Robolectric.buildActivity(AddContacActivity.class,
                MainScreen.started().setClass(Host.app(), AddContacActivity.class)).setup().get();
        Host.settle();
        AddContactFragment editor = (AddContactFragment) add.getSupportFragmentManager().findFragmentById(android.R.id.content);
        editor.lastNameEdit.setText("Tanaka");
        android.os.SystemClock.sleep(1500); // a save within a second of the screen's start is taken for a double tap
        editor.saveButton.performClick();
        Host.settle();
        // The saved contact has exactly one phone number, the one from the call row.
        assertEquals(java.util.Arrays.asList("0311112222"),
                start.UserSteps.values(Host.app(), android.provider.ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE));
    }

    /**
     * Builds a bare View whose id is the row position. The tests hand it to the fragment's onClick
     * and onLongClick in place of a real list row, and rely on those handlers reading the position
     * from the view's id.
     */
    private static android.view.View rowView(int position) {
        android.view.View view = new android.view.View(Host.app());
        view.setId(position);
        return view;
    }
}
