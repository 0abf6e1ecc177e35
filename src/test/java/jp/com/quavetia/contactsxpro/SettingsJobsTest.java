/*
 * Walks the PreferenceActivity pages by preference key, then opens the screen that reads each
 * setting and checks what it shows. This covers tabs, font, call icon and colour, background
 * picture, dial pad vibration and voicemail, prefixes in calls, search, theme, title bar, answer
 * text, row sizes, visible accounts, photo colour, night mode and long-press actions. openSettings
 * runs before each case: it registers the host providers, grants permissions, inserts Ann Lee with
 * phone 03-1111-2222 and opens the settings. The helpers all work on the settings field. page
 * reads the fragment in mainLayout, tap clicks keys on the current page, back pops one level, and
 * leave pops every level and builds the MainActivity that was started.
 */
package jp.com.quavetia.contactsxpro;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static start.UserSteps.choose;
import static start.UserSteps.contact;
import static start.UserSteps.dialog;
import static start.UserSteps.grantPermissions;
import static start.UserSteps.popup;
import static start.UserSteps.press;
import static start.UserSteps.row;
import static start.UserSteps.settle;
import static start.UserSteps.started;
import static start.UserSteps.typeAndOk;

import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Vibrator;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.telecom.TelecomManager;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.preference.CheckBoxPreference;
import androidx.preference.PreferenceFragmentCompat;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import com.bumptech.glide.c_2;
import jp.com.quavetia.common.activity.PrefixActivity;
import jp.com.quavetia.contactsx.R;
import start.HostProviders;

/** The settings pages: each change is stored under the key its reader uses, and the screen that reads it shows it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SettingsJobsTest {

    private Application app;
    /**
     * One case replaces it with a rebuilt activity after a theme change, and the helpers act on
     * the new one from then on.
     */
    private PreferenceActivity settings;
    /**
     * The contact detail() opens. One case points it at a second contact before calling detail()
     * again.
     */
    private Uri contact;

    @Before
    public void openSettings() throws Exception {
        app = RuntimeEnvironment.getApplication();
        HostProviders.register();
        grantPermissions();
        contact = contact(app, "Ann", "Lee", new String[] {Phone.CONTENT_ITEM_TYPE, "data1", "03-1111-2222", "data2", "2"});
        settings = start.UserSteps.openSettings();
    }

    /** Leaves the settings page by page; the main screen comes back. */
    private MainActivity leave() {
        // Every fragment on the back stack is popped first. The last back leaves the settings
        // activity itself, and MainActivity is built from the intent started() returns for that
        // class.
        while (settings.getSupportFragmentManager().getBackStackEntryCount() > 0) {
            back();
        }
        back();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, started(MainActivity.class)).setup().get();
        settle();
        return main;
    }

    /**
     * The current page is whichever PreferenceFragmentCompat sits in mainLayout, and it changes
     * after each tap that opens a page.
     */
    private PreferenceFragmentCompat page() {
        return (PreferenceFragmentCompat) settings.getSupportFragmentManager().findFragmentById(R.id.mainLayout);
    }

    /** Taps the rows of these keys, one after the other, each on the page the one before it opened. */
    private void tap(String... keys) {
        for (String key : keys) {
            page().findPreference(key).performClick();
            settle();
        }
    }

    /**
     * Each back goes through onBackPressed and then settle(), before the next page() lookup.
     */
    private void back() {
        settings.onBackPressed();
        settle();
    }

    /**
     * Builds a new detail screen with ACTION_VIEW on the contact field each time it is called, and
     * returns the fragment in android.R.id.content.
     */
    private ContactDetailFragment2 detail() {
        ContactDetailActivity activity = Robolectric.buildActivity(ContactDetailActivity.class,
                new Intent(Intent.ACTION_VIEW, contact).setClass(app, ContactDetailActivity.class)).setup().get();
        settle();
        return (ContactDetailFragment2) activity.getSupportFragmentManager().findFragmentById(android.R.id.content);
    }

    /**
     * History, group and search tabs are toggled off and star toggled, leaving star checked. The
     * tab is renamed Favourites, which must then be the main screen's only tab title.
     */
    @Test
    public void appearancePagesChangeTheTabsTheFontTheIconsAndTheBackground() throws Exception {
        tap("appearance", "showTab", "showTabHistory", "showTabGroup", "showTabSearch", "showTabStar");
        assertTrue("the last shown tab stays", ((CheckBoxPreference) page().findPreference("showTabStar")).isChecked());
        // Passing showTabHistory and true to c_2.q must give false after the untick.
        assertEquals(false, c_2.q("showTabHistory", true));
        back();
        tap("tabName");
        // typeAndOk with index 2 enters Favourites for the tab name and confirms it.
        typeAndOk(2, "Favourites");
        tap("selectFont");
        choose(3);
        // The third call icon is picked, and its colour is set to blue through the picker
        // preference's onColorChanged. Afterwards selectCallIcon reads "3".
        tap("selectedIconColor", "iconCall", "selectCallIcon3");
        ((net.margaritov.preference.colorpicker.ColorPickerPreference) page().findPreference("key_call_icon_color"))
                .onColorChanged(Color.BLUE);
        assertEquals("3", c_2.p("selectCallIcon", "1"));
        back();
        // Background steps: choose(1) picks the screen, choose(0) picks the picture source for the
        // detail background, and a 20x20 green PNG is returned to the pending request.
        tap("additionalSettingSwitchKey", "isBackgroundImage", "backgroundImage", "backgroundScreenSelection");
        choose(1);
        tap("contactDetailBackgroundImg");
        choose(0);
        Bitmap green = Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888);
        green.eraseColor(Color.GREEN);
        File picked = new File(app.getCacheDir(), "green.png");
        try (FileOutputStream out = new FileOutputStream(picked)) {
            green.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(settings).receiveResult(shadowOf(settings).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(picked)));
        settle();
        // The detail's first row must then use the application typeface and the call3 icon drawn
        // blue, with the green picture behind baseLayout.
        MainActivity main = leave();
        assertArrayEquals(new String[] {"Favourites"}, main.tabTitles);
        ContactDetailFragment2 detail = detail();
        TextView number = row(detail.recyclerView, 0).findViewById(androidx.media.R.id.text2);
        assertEquals(ContactsApplication.getInstance().typeface, number.getTypeface());
        ImageView icon = row(detail.recyclerView, 0).findViewById(androidx.media.R.id.icon);
        assertEquals(R.drawable.call3, shadowOf(icon.getDrawable()).getCreatedFromResId());
        // The icon is drawn into a 24x24 bitmap, and the pixel at (12, 3) must be blue.
        Bitmap drawn = Bitmap.createBitmap(24, 24, Bitmap.Config.ARGB_8888);
        icon.getDrawable().setBounds(0, 0, 24, 24);
        icon.getDrawable().draw(new android.graphics.Canvas(drawn));
        assertEquals(Color.BLUE, drawn.getPixel(12, 3));
        assertEquals(Color.GREEN, ((BitmapDrawable) detail.rootView.findViewById(R.id.baseLayout).getBackground())
                .getBitmap().getPixel(1, 1));
    }

    /**
     * voiceMailNumber is set to 1411 and vibrationFlag and phoneCallTimer are toggled. On the dial
     * pad, pressing 5 vibrates and a long press on 1 calls tel:1411.
     */
    @Test
    public void functionPagesSetTheVoicemailNumberAndKeyVibrationOfTheDialPad() {
        tap("function", "voiceMailNumber");
        typeAndOk(0, "1411");
        tap("vibrationFlag");
        tap("phoneCallTimerPage", "phoneCallTimer");
        assertTrue(c_2.h().getBoolean("phoneCallTimer", false));
        MainActivity main = leave();

        main.findViewById(R.id.dial).performClick();
        DialPadActivity pad = Robolectric.buildActivity(DialPadActivity.class, started(DialPadActivity.class)).setup().get();
        settle();
        // Only setPressed is used, with no click, so the vibration is expected from the pressed
        // state alone.
        pad.findViewById(R.id.dial_5).setPressed(true);
        assertTrue(shadowOf(app.getSystemService(Vibrator.class)).isVibrating());
        pad.findViewById(R.id.dial_1).performLongClick();
        settle();
        assertEquals("tel:1411", shadowOf(app.getSystemService(TelecomManager.class)).getLastOutgoingCall().address.toString());
    }

    /**
     * A prefix Cheap with number 0037 becomes the default. Tapping the detail's phone row then
     * dials 0037 followed by 0311112222, which is 03-1111-2222 without hyphens and with its 0
     * kept.
     */
    @Test
    public void prefixPageMakesCallsFromTheDetailDialThroughTheDefaultPrefix() {
        tap("function", "prefix", "prefixList");
        PrefixActivity prefixes = Robolectric.buildActivity(PrefixActivity.class, shadowOf(app).getNextStartedActivity())
                .setup().get();
        prefixes.findViewById(R.id.addButton).performClick();
        settle();
        ((TextView) dialog().findViewById(R.id.name)).setText("Cheap");
        typeAndOk(1, "0037");
        // The prefix screen is closed before the defaultPrefixSetting and defaultPrefix rows are
        // tapped.
        prefixes.finish();
        tap("defaultPrefixSetting", "defaultPrefix");
        choose(0);
        press(DialogInterface.BUTTON_POSITIVE);
        leave();

        ContactDetailFragment2 detail = detail();
        row(detail.recyclerView, 0).performClick();
        settle();
        // A confirmation dialog is pressed only if one is showing, so the dialled number is
        // checked with or without it.
        if (dialog() != null && dialog().isShowing()) {
            press(DialogInterface.BUTTON_POSITIVE);
        }
        assertEquals("tel:00370311112222", shadowOf(app.getSystemService(TelecomManager.class)).getLastOutgoingCall()
                .address.toString());
    }

    @Test
    public void searchFindsASettingAndOpensItsPageBackupOpensItsScreensAndAboutShowsTheVersionPolicyAndLicences() throws Exception {
        tap("searchSettings");
        ((SearchView) settings.findViewById(R.id.settingsSearchView)).setQuery("voicemail", false);
        settle();
        // The query voicemail must list voiceMailLabel first, and clicking that row opens
        // PreferenceFunctionFragment.
        ListView results = settings.findViewById(R.id.list);
        assertEquals(app.getString(R.string.voiceMailLabel), ((TextView) results.getAdapter().getView(0, null, results)
                .findViewById(androidx.media.R.id.title)).getText().toString());
        results.getAdapter().getView(0, null, results).performClick();
        settle();
        assertEquals(PreferenceActivity.PreferenceFunctionFragment.class, page().getClass());
        // Back is pressed until the root Preference fragment is in mainLayout again, however many
        // levels the search result added.
        while (!(settings.getSupportFragmentManager().findFragmentById(R.id.mainLayout) instanceof PreferenceActivity.Preference)) {
            back();
        }

        tap("backup", "backupContacts");
        // backupContacts starts BackUpContactsDialogActivity. backupCallLogs instead toasts
        // noDefaultDialerMsgForBackupCallLog, because no default dialer is set here.
        assertTrue(started(BackUpContactsDialogActivity.class) != null);
        tap("backupCallLogs");
        assertEquals(app.getString(R.string.noDefaultDialerMsgForBackupCallLog), ShadowToast.getTextOfLatestToast());
        back();
        tap("about");
        // The version row's summary must equal the package's versionName.
        assertEquals(app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionName,
                page().findPreference("version").getSummary());
        tap("privacyPolicy");
        assertEquals(Intent.ACTION_VIEW, shadowOf(app).getNextStartedActivity().getAction());
        tap("openSourceLicenses");
        // The licence dialog must hold a view showing the whole copying.txt asset, read as UTF-8
        // and searched for with find.
        assertTrue(start.UserSteps.find(dialog().getWindow().getDecorView(), new String(
                app.getAssets().open("copying.txt").readAllBytes(), java.nio.charset.StandardCharsets.UTF_8)) != null);
    }

    /**
     * Turning showTitleBar on while no title bar item is set must leave it stored as true. Theme
     * colour 2, magenta for key_test_color1 and highlight colour 4 follow. Leaving that page is
     * confirmed in a dialog.
     */
    @Test
    public void themeAndHighlightColoursAndTitleBarShowOnTheMainScreenAndTheBarStaysWhileNoItemNamesIt() {
        tap("appearance", "showTitleBar");
        assertTrue("the title bar stays while its items are empty", c_2.q("showTitleBar", false));
        press(DialogInterface.BUTTON_POSITIVE);
        tap("theme_color");
        choose(2);
        ((net.margaritov.preference.colorpicker.ColorPickerPreference) page().findPreference("key_test_color1"))
                .onColorChanged(Color.MAGENTA);
        tap("additionalSettingSwitchKey", "hightLightColor");
        choose(4);
        settings.onBackPressed();
        settle();
        press(DialogInterface.BUTTON_POSITIVE);
        // The settings are rebuilt from the PreferenceActivity intent started after that dialog,
        // and the field is replaced so later taps reach the new activity.
        settings = Robolectric.buildActivity(PreferenceActivity.class, started(PreferenceActivity.class)).setup().get();
        settle();
        // titleBarItem1 gets item 1 and showTitleBar is tapped again and confirmed. The main
        // screen then must hide its action bar, colour the action_bar background red and tint
        // drawer icons magenta.
        tap("function", "titleBarItem1");
        choose(1);
        back();
        tap("appearance", "showTitleBar");
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals("2", c_2.p("theme_color", "0"));
        MainActivity main = leave();
        assertTrue(!main.getSupportActionBar().isShowing());
        assertEquals(app.getColor(R.color.red), ((android.graphics.drawable.ColorDrawable) main.findViewById(
                androidx.transition.R.id.action_bar).getBackground()).getColor());
        assertEquals(Color.MAGENTA, main.navigationView.getItemIconTintList().getDefaultColor());
    }

    /**
     * answerCallMethod gets item 2 and the SIM 1 text becomes Docomo. The text is read back after
     * leaving and reopening sim1Display.
     */
    @Test
    public void answerMethodAndSimTextAreShownWhereTheyAreRead() {
        tap("function", "answerCallMethod");
        choose(2);
        tap("sim1Display", "key_sim1_text");
        typeAndOk(0, "Docomo");
        back();
        tap("sim1Display");
        assertEquals("Docomo", ((jp.com.quavetia.common.view.ContactsxSimCustomTextPreference) page()
                .findPreference("key_sim1_text")).text);
        // With the keyguard locked, a CallActivity built without an intent shows answerText filled
        // with longPressLabel.
        shadowOf(app.getSystemService(android.app.KeyguardManager.class)).setKeyguardLocked(true);
        jp.com.quavetia.contactsxpro.incallui.activities.CallActivity call = Robolectric.buildActivity(
                jp.com.quavetia.contactsxpro.incallui.activities.CallActivity.class).setup().get();
        settle();
        assertEquals(app.getString(R.string.answerText, app.getString(R.string.longPressLabel)),
                call.answerCallText.getText().toString());
    }

    /**
     * Font size 24 is stored only if the preference's change listener accepts it, as with a user's
     * change. Confirming lineBreak's dialog must also turn on listSize.
     */
    @Test
    public void fontSizeAndLineBreakShowInTheContactRowsAndLineBreakBringsTheLargeRows() throws Exception {
        tap("appearance");
        androidx.preference.SeekBarPreference size = page().findPreference("fontsize");
        if (size.callChangeListener(24)) {
            size.setValue(24);
        }
        tap("lineBreak");
        press(DialogInterface.BUTTON_POSITIVE);
        assertTrue("line break asks to turn the large rows on too", c_2.q("listSize", false) && c_2.q("lineBreak", false));
        // loadPreferences is called on the application instance before the main screen is rebuilt.
        ContactsApplication.getInstance().loadPreferences();
        MainActivity main = leave();
        main.showPage(1);
        ContactSearchFragment2 list = main.getSearchFragment();
        jobs.MainScreen.until(() -> list.adapter.items != null && list.adapter.items.size() > 0);
        TextView name = list.adapter.getView(0, null, null).findViewById(R.id.name);
        // With line break the name may take any number of lines, and its size is 24 sp converted
        // with the display metrics.
        assertEquals(Integer.MAX_VALUE, name.getMaxLines());
        assertEquals(android.util.TypedValue.applyDimension(android.util.TypedValue.COMPLEX_UNIT_SP, 24,
                app.getResources().getDisplayMetrics()), name.getTextSize(), 0.01f);
    }

    @Test
    public void visibleAccountsHideTheDataOfOtherAccountsInTheDetail() throws Exception {
        Uri other = contact(app, "Bob", "Ray", new String[] {Phone.CONTENT_ITEM_TYPE, "data1", "090-1234-5678", "data2", "2"});
        android.content.ContentValues account = new android.content.ContentValues();
        account.put(android.provider.ContactsContract.RawContacts.ACCOUNT_TYPE, "com.example");
        account.put(android.provider.ContactsContract.RawContacts.ACCOUNT_NAME, "bob@example.com");
        app.getContentResolver().update(android.provider.ContactsContract.RawContacts.CONTENT_URI, account,
                android.provider.ContactsContract.RawContacts._ID + "=?", new String[] {other.getLastPathSegment()});
        tap("function", "visibleAccount");
        // Row 1 of the visible account list is picked and confirmed. Ann's 03-1111-2222 must still
        // show, while Bob's 090-1234-5678 must be missing from his own detail.
        ListView accounts = dialog().getListView();
        accounts.getAdapter().getView(1, null, accounts).performClick();
        press(DialogInterface.BUTTON_POSITIVE);
        leave();
        assertTrue(start.UserSteps.find(detail().rootView, "03-1111-2222") != null);
        // Reassigning contact makes the next detail() call open Bob instead of Ann.
        contact = other;
        assertEquals(null, start.UserSteps.find(detail().rootView, "090-1234-5678"));
    }

    @Test
    public void defaultPhotoColourShowsInTheContactRowsAndAppSettingsOpenTheSystemPage() throws Exception {
        // appSettings must start ACTION_APPLICATION_DETAILS_SETTINGS. Then defaultPicture item 2
        // with cyan for key_test_color7 must colour the first contact row's photo background.
        tap("appSettings");
        assertEquals(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(app).getNextStartedActivity().getAction());
        tap("appearance", "defaultPicture");
        choose(2);
        ((net.margaritov.preference.colorpicker.ColorPickerPreference) page().findPreference("key_test_color7"))
                .onColorChanged(Color.CYAN);
        MainActivity main = leave();
        main.showPage(1);
        ContactSearchFragment2 list = main.getSearchFragment();
        jobs.MainScreen.until(() -> list.adapter.items != null && list.adapter.items.size() > 0);
        ImageView photo = list.adapter.getView(0, null, null).findViewById(android.R.id.icon);
        assertEquals(Color.CYAN, ((android.graphics.drawable.GradientDrawable) photo.getBackground()).getColor().getDefaultColor());
    }

    @Test
    public void nightModeTurnsTheNextScreenDark() {
        tap("appearance", "nightMode");
        try {
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            settle();
            // The rebuilt main screen's configuration must report UI_MODE_NIGHT_YES once uiMode is
            // masked with UI_MODE_NIGHT_MASK.
            assertEquals(android.content.res.Configuration.UI_MODE_NIGHT_YES, main.getResources().getConfiguration().uiMode
                    & android.content.res.Configuration.UI_MODE_NIGHT_MASK);
        } finally {
            // The mode is the process's: the other tests start in the day mode.
            androidx.appcompat.app.AppCompatDelegate.setDefaultNightMode(
                    androidx.appcompat.app.AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
        }
    }

    @Test
    public void searchRowsChangeWhatTheContactSearchFinds() throws Exception {
        // After searchFunction gets item 1 under searchTargetPhoneNumber, Ann must find one
        // contact. nn, from inside the name, and 03, the start of her number, must find none.
        tap("function", "searchTargetPhoneNumber", "searchFunction");
        choose(1);
        MainActivity main = leave();
        main.showPage(1);
        ContactSearchFragment2 list = main.getSearchFragment();
        jobs.MainScreen.until(() -> list.adapter.items != null && list.adapter.items.size() > 0);
        list.showSearchLayout();
        for (String text : new String[] {"Ann", "nn", "03"}) {
            list.keywordView.setText(text);
            settle();
            // The typed text is the assertion message, so a failure names the query, and a null
            // item list counts as zero matches.
            assertEquals(text, "Ann".equals(text) ? 1 : 0, list.adapter.items == null ? 0 : list.adapter.items.size());
        }
    }

    @Test
    public void longPressOnATabRunsTheActionChosenForIt() {
        // longpressHistory gets item 4. A down touch at seven eighths of the indicator's width is
        // never released. idleFor moves the main looper two seconds ahead, after which
        // AddStarredMemberActivity must have been started.
        tap("function", "longpressHistory");
        choose(4);
        TabPageIndicator2 tabs = leave().findViewById(R.id.indicator);
        long now = android.os.SystemClock.uptimeMillis();
        tabs.onTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, tabs.getWidth() * 7 / 8f, 5, 0));
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        assertTrue(started(AddStarredMemberActivity.class) != null);
    }

    @Test
    public void longPressOnTheAddAndDialButtonsRunsTheActionChosenForEach() {
        // longpressAdd gets item 4, so a long press on add starts AddStarredMemberActivity.
        // longpressDialpad gets item 0, whose long press opens a list that starts with addGroup.
        tap("function", "longpressAdd");
        choose(4);
        tap("longpressDialpad");
        choose(0);
        MainActivity main = leave();
        main.findViewById(androidx.appcompat.R.id.add).performLongClick();
        assertTrue(started(AddStarredMemberActivity.class) != null);
        main.findViewById(R.id.dial).performLongClick();
        settle();
        assertEquals(app.getString(R.string.addGroup), dialog().getListView().getAdapter().getItem(0).toString());
    }
}
