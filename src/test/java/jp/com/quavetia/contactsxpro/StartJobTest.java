/*
 * Covers start-up: the permission gate, a consent-only start, the licence refusal, first-run
 * defaults, upgrade migrations keyed on the stored update marker, the crash report and the
 * Japanese first run. Each test builds its activities itself. It reads started intents through
 * `MainScreen.started()`, dialogs through `ShadowDialog` and stored values through
 * SharedPreferences. Preferences are forgotten after every test so markers such as updateInfo
 * start fresh. Tests that need a first run set `c_2.a` to null before `Host.start()`.
 */
package jp.com.quavetia.contactsxpro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.c_2;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;

import jobs.Host;
import jobs.MainScreen;
import jp.com.quavetia.contactsx.R;
import start.HostProviders;
import util.ContactUtils;

/** A: the permission gate, the consent-only start, the licence refusal, the first run and the upgrade migrations. */
@RunWith(RobolectricTestRunner.class)
public class StartJobTest {

    @After
    public void forgetPreferences() throws Exception {
        MainScreen.forget();
    }

    @Test
    public void gateAsksForThePermissionsThenOpensTheMainScreen() throws Exception {
        HostProviders.register();
        Application app = Host.app();
        // The package's launch intent must resolve to `StartActivity`, so this also checks which
        // screen the launcher opens.
        StartActivity gate = Robolectric.buildActivity(StartActivity.class,
                app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).setup().get();
        // Idling two seconds lets the gate's delayed UI appear before its start button is clicked.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        gate.findViewById(androidx.legacy.v4.R.id.start).performClick();
        ShadowActivity.PermissionsRequest request = Shadows.shadowOf(gate).getLastRequestedPermission();
        // The same request code is passed back in both results below.
        assertEquals(614614, request.requestCode);
        assertTrue(Arrays.asList(request.requestedPermissions).containsAll(
                Arrays.asList(Manifest.permission.READ_CONTACTS, Manifest.permission.CALL_PHONE)));

        // -1 is `PERMISSION_DENIED`, so this refuses every requested permission and must raise the
        // denial dialog.
        int[] results = new int[request.requestedPermissions.length];
        Arrays.fill(results, -1);
        gate.onRequestPermissionsResult(614614, request.requestedPermissions, results);
        AlertDialog denied = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(denied.isShowing());
        denied.dismiss();

        // A new int array holds zeros, which is `PERMISSION_GRANTED`. The shadow grant makes the
        // app's own permission checks agree with that result.
        Shadows.shadowOf(app).grantPermissions(request.requestedPermissions);
        gate.onRequestPermissionsResult(614614, request.requestedPermissions, new int[results.length]);
        assertEquals(MainActivity.class.getName(), MainScreen.started().getComponent().getClassName());
        assertTrue(gate.isFinishing());

        // With READ_CONTACTS revoked, `MainActivity` must send the user back to the gate and
        // finish.
        Shadows.shadowOf(app).denyPermissions(Manifest.permission.READ_CONTACTS);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).create().get();
        assertEquals(StartActivity.class.getName(), MainScreen.started().getComponent().getClassName());
        assertTrue(main.isFinishing());
    }

    @Test
    public void consentCheckGoesOnToTheMainScreen() throws Exception {
        Host.start();
        StartActivity gate = Robolectric.buildActivity(StartActivity.class,
                new Intent(Host.app(), StartActivity.class).putExtra("gdprCheckKey", true)).setup().get();
        Host.settle();
        assertEquals(MainActivity.class.getName(), MainScreen.started().getComponent().getClassName());
        assertTrue(ConsentManager.canShowAds());
        assertTrue(gate.isFinishing());
    }

    @Test
    public void licenceRefusalStopsTheMainScreen() throws Exception {
        MainActivity main = MainScreen.open(null);
        AlertDialog refusal = (AlertDialog) ShadowDialog.getShownDialogs().get(0);
        assertTrue(refusal.isShowing());
        assertEquals(main.getString(R.string.noLicenceMess),
                ((TextView) refusal.findViewById(android.R.id.message)).getText().toString());
        // The neutral button must open the inquiry page and close the main screen.
        refusal.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        Host.settle();
        assertEquals("https://support.example/inquiry/", MainScreen.started().getDataString());
        assertTrue(main.isFinishing());

        // A second start shows the refusal again, and its negative button also closes the screen.
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        Host.press(DialogInterface.BUTTON_NEGATIVE);
        assertTrue(again.isFinishing());
    }

    @Test
    public void firstRunWritesTheDefaultsAndAsksWhichGroupsToShow() throws Exception {
        c_2.a = null;
        Host.start();
        Host.fill("contact 山田 太郎 - - 0312345678 - 0 Family");
        Robolectric.buildActivity(MainActivity.class).setup();
        Host.settle();
        // A first run stores its defaults, the current update marker and a dialpad height of 60.
        assertFalse(c_2.q("showFirstDialog", true));
        assertEquals("0", c_2.p("historyMethod", null));
        assertEquals(ContextCompat.getColor(Host.app(), R.color.orange), (int) c_2.o(0, "key_test_color1"));
        assertEquals("84", Host.app().getSharedPreferences("UPDATE", 0).getString("updateInfo", null));
        assertEquals(60, Host.app().getSharedPreferences("dialpadsize", 0).getInt("height", 0));
        // The group-visibility question appears only after a delay, hence the idle before reading
        // the latest dialog.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        AlertDialog groups = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(Host.app().getString(R.string.groupVisibleTitle2),
                ((TextView) groups.findViewById(R.id.alertTitle)).getText().toString());

        // Counts the dialogs shown so far, so the next start can be checked to add exactly one.
        int shown = ShadowDialog.getShownDialogs().size();
        Robolectric.buildActivity(MainActivity.class).setup();
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(shown + 1, ShadowDialog.getShownDialogs().size()); // the licence refusal alone
    }

    @Test
    public void upgradeMovesTheVisibleAccountsAndTheDefaultPrefix() throws Exception {
        c_2.a = null;
        Host.start();
        c_2.u("showFirstDialog", false);
        // The marker "60" selects the upgrade path that converts the old settings.
        Host.app().getSharedPreferences("UPDATE", 0).edit().putString("updateInfo", "60").commit();
        // Two newline-terminated lists, one of types and one of names, are paired by position into
        // the JSON array below. A single pair with trailing newlines yields a one-element array.
        Host.app().getSharedPreferences("VISIBLE_ACCOUNT", 0).edit().putString("visibleAccountType", "com.google\n")
                .putString("visibleAccountName", "ann@example.com\n").commit();
        SharedPreferences prefix = Host.app().getSharedPreferences("DEFAULT_PREFIX", 0);
        prefix.edit().putString("defaultPrefix", "0036").commit();
        // The migration replaces the stored prefix string with the id of the row holding the same
        // number and removes the string.
        long id = ContactUtils.insertPrefix(Host.app(), "Cheap", false, "0036", "", 1, 0, 0, 0, 0);
        Robolectric.buildActivity(MainActivity.class).setup();
        Host.settle();
        assertEquals("[{\"visibleAccountBeanType\":\"com.google\",\"visibleAccountBeanName\":\"ann@example.com\"}]",
                c_2.p("visibleAccountBean", null));
        assertEquals("84", Host.app().getSharedPreferences("UPDATE", 0).getString("updateInfo", null));
        assertEquals(id, prefix.getLong("defaultPrefixId", -1));
        assertNull(prefix.getString("defaultPrefix", null));
    }

    @Test
    public void upgradeDropsAVisibleAccountWithAnEmptyName() throws Exception {
        c_2.a = null;
        Host.start();
        c_2.u("showFirstDialog", false);
        Host.app().getSharedPreferences("UPDATE", 0).edit().putString("updateInfo", "60").commit();
        // The second name is empty ("\n\n" ends on an empty entry), so its pair is dropped and
        // only the first account remains.
        Host.app().getSharedPreferences("VISIBLE_ACCOUNT", 0).edit().putString("visibleAccountType", "com.google\ncom.local\n")
                .putString("visibleAccountName", "ann@example.com\n\n").commit();
        Robolectric.buildActivity(MainActivity.class).setup();
        Host.settle();
        assertEquals("[{\"visibleAccountBeanType\":\"com.google\",\"visibleAccountBeanName\":\"ann@example.com\"}]",
                c_2.p("visibleAccountBean", null));
        assertEquals("84", Host.app().getSharedPreferences("UPDATE", 0).getString("updateInfo", null));
    }

    @Test
    public void crashOffersToMailItsReport() throws Exception {
        MainScreen.open(null);
        MainScreen.started();
        // Calls the installed handler directly on the test thread, then waits for the report
        // dialog with `errorReportDialogMess`.
        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), new IllegalStateException("boom"));
        MainScreen.until(() -> ShadowDialog.getLatestDialog() != null && Host.app().getString(R.string.errorReportDialogMess)
                .equals(((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString()));
        // A no-op handler replaces the app's, so the SecurityException from the exit check below
        // is not handled as another crash.
        Thread.setDefaultUncaughtExceptionHandler((thread, exit) -> { });
        java.util.concurrent.atomic.AtomicBoolean exited = new java.util.concurrent.atomic.AtomicBoolean();
        System.setSecurityManager(new SecurityManager() { // the report's own System.exit ends only its thread
            @Override
            public void checkPermission(java.security.Permission permission) {
            }

            @Override
            public void checkExit(int status) {
                // The flag is set before throwing, so `until()` sees the exit attempt even though
                // the exit never happens.
                exited.set(true);
                throw new SecurityException("exit");
            }
        });
        try {
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            MainScreen.until(exited::get);
        } finally {
            // Removed in `finally`, so later tests run without this manager even when the wait
            // fails.
            System.setSecurityManager(null);
        }
        Intent mail = MainScreen.started();
        // The report goes out as a mail whose text carries the exception's class and message.
        assertEquals("message/rfc822", mail.getType());
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).contains("IllegalStateException: boom"));
    }

    /**
     * Returns the first showing dialog whose title or message equals the given string, or null. &&
     * binds tighter than ||, so either match is enough.
     */
    private static AlertDialog shown(int titleOrMessage) {
        for (android.app.Dialog dialog : ShadowDialog.getShownDialogs()) {
            TextView title = dialog.findViewById(R.id.alertTitle);
            TextView message = dialog.findViewById(android.R.id.message);
            String text = Host.app().getString(titleOrMessage);
            if (dialog.isShowing() && (title != null && text.equals(title.getText().toString())
                    || message != null && text.equals(message.getText().toString()))) {
                return (AlertDialog) dialog;
            }
        }
        return null;
    }

    @Test
    @Config(qualifiers = "ja")
    public void japaneseFirstRunAsksForTheDefaultPrefixAndUpgradesShowTheNoticeUntilTurnedOff() throws Exception {
        Host.start();
        Robolectric.buildActivity(MainActivity.class).setup();
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        shown(R.string.tutorialText).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Host.settle();
        AlertDialog prefix = (AlertDialog) ShadowDialog.getLatestDialog();
        // Pressing OK with no service chosen must show the toast and leave the dialog open. After
        // `radio3` is checked, the stored prefix id is 4.
        prefix.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals("利用するサービスが選択されていません", ShadowToast.getTextOfLatestToast());
        ((android.widget.RadioGroup) prefix.findViewById(R.id.darioGroup)).check(R.id.radio3);
        prefix.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals(4, Host.app().getSharedPreferences("DEFAULT_PREFIX", 0).getLong("defaultPrefixId", -1));

        // The marker is reset to "83" on both runs. The notice shows on the first run only,
        // because ticking its checkbox there turns it off.
        for (int run = 0; run < 2; run++) {
            Host.app().getSharedPreferences("UPDATE", 0).edit().putString("updateInfo", "83").commit();
            Robolectric.buildActivity(MainActivity.class).setup();
            Host.settle();
            AlertDialog notice = shown(R.string.updateInfoTitle);
            assertEquals(run == 0, notice != null);
            if (notice != null) {
                // The checkbox is reached by position: the custom view, its first child, that
                // child's first child, then child 1. Changing the notice's layout breaks these
                // casts.
                ViewGroup scroll = (ViewGroup) ((ViewGroup) notice.findViewById(androidx.appcompat.R.id.custom)).getChildAt(0);
                ((android.widget.CheckBox) ((ViewGroup) scroll.getChildAt(0)).getChildAt(1)).setChecked(true);
                notice.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
                Host.settle();
            }
        }
    }
}
