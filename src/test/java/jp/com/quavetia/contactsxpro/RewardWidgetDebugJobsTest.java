/*
 * Drives the settings screen's reward entry, the debug page's actions and the home-screen widget
 * wiring under Robolectric. Before each test, providers are registered and permissions granted.
 * Tests that use the settings page open it themselves and store it in `settings`, which `page()`
 * and `tap()` read, so `tap()` only works after that assignment. Each action is judged by what it
 * leaves behind: result codes, the stored no-ads end time, provider rows and the telecom shadow's
 * last outgoing call.
 */
package jp.com.quavetia.contactsxpro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static start.UserSteps.dialog;
import static start.UserSteps.grantPermissions;
import static start.UserSteps.press;
import static start.UserSteps.settle;

import android.app.Activity;
import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.provider.CallLog;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Email;
import android.provider.ContactsContract.CommonDataKinds.Event;
import android.provider.ContactsContract.CommonDataKinds.Nickname;
import android.provider.ContactsContract.CommonDataKinds.Note;
import android.provider.ContactsContract.CommonDataKinds.Organization;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.StructuredName;
import android.provider.ContactsContract.CommonDataKinds.StructuredPostal;
import android.provider.ContactsContract.CommonDataKinds.Website;
import android.telecom.PhoneAccount;
import android.telecom.PhoneAccountHandle;
import android.telecom.TelecomManager;

import androidx.preference.PreferenceFragmentCompat;

import com.google.android.gms.ads.rewarded.RewardItem;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import app.contacts.dialog.SampleData;
import com.bumptech.glide.c_2;
import jp.com.quavetia.contactsx.R;
import start.HostProviders;

/** The rewarded "no ads" period and its reset, the home-screen widget, and the debug page's actions. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RewardWidgetDebugJobsTest {

    private Application app;
    /**
     * Stays null until a test assigns it from `openSettings()`. The widget test never does, so it
     * must not call `page()` or `tap()`.
     */
    private PreferenceActivity settings;

    @Before
    public void openSettings() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Runs before every test, so registration and grants are in place before any activity is
        // built.
        HostProviders.register();
        grantPermissions();
    }

    private PreferenceFragmentCompat page() {
        // The fragment is looked up again on every call, so after a tap that swaps pages, the next
        // lookup finds whatever page now sits in `R.id.mainLayout`.
        return (PreferenceFragmentCompat) settings.getSupportFragmentManager().findFragmentById(R.id.mainLayout);
    }

    private void tap(String key) {
        // `findPreference` returns null for an unknown key, so a misspelt key fails here with a
        // NullPointerException instead of passing quietly.
        page().findPreference(key).performClick();
        // Settling lets any dialog or activity the click posts appear before the caller asserts on
        // it.
        settle();
    }

    @Test
    public void rewardedAdThatNeverLoadsEarnsNothingAndTheDebugResetEndsAnEarnedPeriod() {
        settings = start.UserSteps.openSettings();
        tap("startReward");
        ShadowActivity screen = shadowOf(settings);
        // Robolectric records started activities but does not launch them. The test therefore
        // peeks at the recorded intent without consuming it and builds `RewardActivity` from it.
        Intent offer = screen.peekNextStartedActivityForResult().intent;
        RewardActivity reward = Robolectric.buildActivity(RewardActivity.class, offer).setup().get();
        settle();
        // With no ad ever loaded, confirming the offer must finish the screen with result code 0
        // (`RESULT_CANCELED`) and store no end time.
        press(DialogInterface.BUTTON_POSITIVE);
        assertTrue(reward.isFinishing());
        assertEquals(0, shadowOf(reward).getResultCode());
        assertEquals(0L, util.ContactUtils.getNotShowAdEndTime());

        // Builds the reward chain by hand: a listener on the reward screen, wrapped in a load
        // callback, wrapped in `ActivityCallbacks`. Calling `onUserEarnedReward` on it reaches the
        // earn path without a loaded ad.
        RewardAdDialogClickListener offered = new RewardAdDialogClickListener(reward, null);
        new ActivityCallbacks(new RewardAdLoadCallback(offered), 4).onUserEarnedReward(new RewardItem());
        assertEquals(Activity.RESULT_OK, shadowOf(reward).getResultCode());
        // An earned period must end strictly after the current clock reading, so an end time of 0
        // or in the past fails.
        assertTrue(util.ContactUtils.getNotShowAdEndTime() > System.currentTimeMillis());

        // `"test"` must be tapped first: `"testAdReset"` is found on the page that this tap puts
        // in the layout.
        tap("test");
        tap("testAdReset");
        // The reset is checked twice: once on the stored start-time key and once on the end time
        // derived from it. Both must read as zero.
        assertEquals("0", c_2.p("notShowAdStartTime", null));
        assertEquals(0L, util.ContactUtils.getNotShowAdEndTime());
    }

    @Test
    public void widgetIsOfferedToTheLauncherAndTakesUpdates() throws Exception {
        // The query is restricted to the app's own package, so receivers of other packages cannot
        // be picked up.
        Intent update = new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE).setPackage(app.getPackageName());
        // `GET_META_DATA` is needed, or `metaData` would be null when it is read below. `get(0)`
        // expects the widget provider to be the first matching receiver.
        ActivityInfo provider = app.getPackageManager().queryBroadcastReceivers(update, PackageManager.GET_META_DATA)
                .get(0).activityInfo;
        assertEquals(MyWidgetProvider.class.getName(), provider.name);
        assertEquals(R.xml.widget_info, provider.metaData.getInt(AppWidgetManager.META_DATA_APPWIDGET_PROVIDER));
        // The shadow creates a widget instance through `MyWidgetProvider` with the given layout. A
        // non-null view means the provider produced something to show.
        int widget = shadowOf(AppWidgetManager.getInstance(app)).createWidget(MyWidgetProvider.class, R.layout.widget);
        assertNotNull(shadowOf(AppWidgetManager.getInstance(app)).getViewFor(widget));
        // The explicit component sends the custom action only to `MyWidgetIntentReceiver`. No
        // assertion follows, so the test passes as long as handling the broadcast and settling
        // throw nothing.
        app.sendBroadcast(new Intent("UPDATE_WIDGET").setComponent(new ComponentName(app, MyWidgetIntentReceiver.class)));
        settle();
    }

    @Test
    public void debugTestCallWithoutAPhoneAccountStillPlacesTheCall() {
        settings = start.UserSteps.openSettings();
        tap("test");
        // No phone account is registered in this test, yet the debug call must still reach the
        // telecom shadow with its fixed number.
        tap("testCallAccount");
        assertEquals("tel:03-1234-5678", shadowOf(app.getSystemService(TelecomManager.class)).getLastOutgoingCall()
                .address.toString());
    }

    @Test
    public void debugPageActionsRunAndTheOnesThatWriteDoSo() throws Exception {
        // The first contact of the debug sample set, as its import stores it.
        String[] name = SampleData.kanjiNames[0].split(" ");
        String[] kana = SampleData.katakanaNames[0].split(" ");
        // The sample address is split on spaces into parts stored in data9, data8, data7, data4
        // and data6. A sixth part, when present, is appended to the fifth: for "a b c d e f",
        // data6 gets "ef".
        String[] address = SampleData.postalAddresses[0].split(" ");
        start.UserSteps.contact(app, name[1], name[0],
                new String[] {StructuredName.CONTENT_ITEM_TYPE, "data7", kana[1], "data9", kana[0]},
                new String[] {Nickname.CONTENT_ITEM_TYPE, "data1", "Nickname" + kana[1]},
                new String[] {Phone.CONTENT_ITEM_TYPE, "data1", SampleData.phoneNumbers[0], "data2", "2"},
                new String[] {Email.CONTENT_ITEM_TYPE, "data1", SampleData.emailAddresses[0], "data2", "1"},
                new String[] {StructuredPostal.CONTENT_ITEM_TYPE, "data10", "\u65e5\u672c", "data9", address[0], "data8",
                        address[1], "data7", address[2], "data4", address[3], "data6", address[4]
                        + (address.length > 5 ? address[5] : "")},
                new String[] {Organization.CONTENT_ITEM_TYPE, "data1", SampleData.companyNames[0], "data5",
                        SampleData.departmentNames[0], "data4", SampleData.jobTitles[0]},
                new String[] {Event.CONTENT_ITEM_TYPE, "data1", SampleData.birthDates[0], "data2", "3"},
                new String[] {Note.CONTENT_ITEM_TYPE, "data1", "Memo0"},
                new String[] {Website.CONTENT_ITEM_TYPE, "data1", SampleData.urls[0]});
        // Seeds one group under a fixed account pair so the group restore and delete actions have
        // a row to work on.
        ContentValues group = new ContentValues();
        group.put(ContactsContract.Groups.TITLE, "Old");
        group.put(ContactsContract.Groups.ACCOUNT_TYPE, "com.android.default.account.null");
        group.put(ContactsContract.Groups.ACCOUNT_NAME, "\u672c\u4f53");
        app.getContentResolver().insert(ContactsContract.Groups.CONTENT_URI, group);
        // An empty profile raw contact gives `testDeleteProfile` something to delete.
        app.getContentResolver().insert(ContactsContract.Profile.CONTENT_RAW_CONTACTS_URI, new ContentValues());
        // Unlike the test above, a call-capable account is registered and enabled here, so the
        // SIM, call-account and voicemail actions find one.
        PhoneAccountHandle sim = new PhoneAccountHandle(new ComponentName("com.android.phone", "Telephony"), "1");
        app.getSystemService(TelecomManager.class).registerPhoneAccount(
                PhoneAccount.builder(sim, "SIM1").setCapabilities(PhoneAccount.CAPABILITY_CALL_PROVIDER).build());
        shadowOf(app.getSystemService(TelecomManager.class)).enablePhoneAccount(sim, true);
        settings = start.UserSteps.openSettings();
        tap("test");
        tap("testContactCompare");
        // The compare action's dialog must show its fixed match text, which holds only if every
        // field seeded above agrees with the first sample record.
        assertTrue(start.UserSteps.find(dialog().getWindow().getDecorView(), "\u5b8c\u5168\u4e00\u81f4!!!") != null);
        // The order matters: `testDeleteGroups` runs after `testGroupRestore`, so the final group
        // query sees what the delete left.
        String[] keys = {"testPhoneNumberCheck", "testPhoneNumberCompare", "testColorLog",
                "testColorLog2", "testLogVisibleAccounts", "testMailPhraseLog", "testPreferenceScan", "testBackupLog",
                "testQrCodeLog", "testFileList", "testSimCount", "testNotification", "testDialing", "testDialog",
                "testProgressDialog", "testVisibleAccount", "testSettingsBackup", "testCallLog", "testCallAccount",
                "testVoiceMail", "testDeleteProfile", "testGroupRestore", "testDeleteGroups"};
        for (String key : keys) {
            tap(key);
            // Loops because dismissing one dialog can let another show. The next key is tapped
            // only once none is showing.
            while (dialog() != null && dialog().isShowing()) {
                dialog().dismiss();
                settle();
            }
        }
        // No missed call is seeded, so the single missed-type entry must have been written by one
        // of the actions above.
        try (Cursor calls = app.getContentResolver().query(CallLog.Calls.CONTENT_URI, null,
                CallLog.Calls.TYPE + "=" + CallLog.Calls.MISSED_TYPE, null, null)) {
            assertEquals(1, calls.getCount());
        }
        // With an enabled account, the debug call still dials the same number as in the
        // account-less test.
        assertEquals("tel:03-1234-5678", shadowOf(app.getSystemService(TelecomManager.class)).getLastOutgoingCall()
                .address.toString());
        // Rows that are only flagged deleted are filtered out, so a count of zero accepts either a
        // flagged or a removed profile raw contact.
        try (Cursor profile = app.getContentResolver().query(ContactsContract.Profile.CONTENT_RAW_CONTACTS_URI, null,
                ContactsContract.RawContacts.DELETED + "=0", null, null)) {
            assertEquals(0, profile.getCount());
        }
        try (Cursor groups = app.getContentResolver().query(ContactsContract.Groups.CONTENT_URI, null,
                ContactsContract.Groups.DELETED + "=0", null, null)) {
            // `moveToFirst` returning false means no undeleted group remains, including the one
            // seeded above.
            assertFalse(groups.moveToFirst());
        }
    }
}
