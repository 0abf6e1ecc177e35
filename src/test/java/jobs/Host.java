package jobs;

import android.app.Application;
import android.app.role.RoleManager;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.provider.CallLog;
import android.telecom.TelecomManager;

import androidx.appcompat.app.AlertDialog;


import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import app.incall.CallManager;
import start.HostProviders;
import util.ContactUtils;

/** The host as the jobs' tests find it: permissions granted, provider stand-ins, this app the default dialer. */
public final class Host {

    private Host() {
    }

    /**
     * Grants the manifest's permissions, registers the provider stand-ins and makes the app the default dialer, holding
     * the dialer and call-screening roles.
     */
    public static Application start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // A new process: the app keeps its settings, database helpers and calls in static fields, which Robolectric
        // carries from test to test.
        HostProviders.register();
        ContactUtils.reloadSettings(app);
        CallManager.callsById.clear();
        CallManager.callsByCall.clear();
        CallManager.pendingCalls.clear();
        CallManager.listeners.clear();
        CallManager.activities.clear();
        PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS);
        // Grants only what the manifest requests, so a permission the manifest lacks is still
        // denied in the tests.
        Shadows.shadowOf(app).grantPermissions(info.requestedPermissions);
        // The dialer is set through TelecomManager here and through RoleManager below, so both
        // ways of asking get the same answer.
        Shadows.shadowOf(app.getSystemService(TelecomManager.class)).setDefaultDialerPackage(app.getPackageName());
        for (String role : new String[] {RoleManager.ROLE_DIALER, RoleManager.ROLE_CALL_SCREENING}) {
            // Marked available as well as held, so both the availability check and the held check
            // answer true.
            Shadows.shadowOf(app.getSystemService(RoleManager.class)).addAvailableRole(role);
            Shadows.shadowOf(app.getSystemService(RoleManager.class)).addHeldRole(role);
        }
        return app;
    }

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Runs the main looper and the background tasks it hands work to until both are quiet. */
    public static void settle() throws InterruptedException {
        // Ten rounds of idling and sleeping 50 ms, about half a second in all, give background
        // threads time to post their results to the main looper.
        for (int i = 0; i < 10; i++) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        // Runs whatever the last sleep let arrive.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Fills the host's contacts and call log through HostProviders.fillSample, one record an argument, fields
     * separated by spaces: {@code contact FAMILY GIVEN PHON_FAMILY PHON_GIVEN PHONE EMAIL STARRED GROUP} or
     * {@code call NUMBER TYPE MINUTES_AGO DURATION} ("-" leaves a field empty).
     */
    public static void fill(String... records) throws Exception {
        java.io.File file = java.io.File.createTempFile("host", ".tsv");
        StringBuilder text = new StringBuilder();
        for (String record : records) {
            // Spaces become tabs and every "-" is dropped, so a lone "-" leaves its field empty;
            // no value can contain a space or a hyphen.
            text.append(record.replace(' ', '\t').replace("-", "")).append('\n');
        }
        java.nio.file.Files.write(file.toPath(), text.toString().getBytes(java.nio.charset.StandardCharsets.UTF_8));
        // The file's path reaches fillSample only through this property. It is cleared in finally
        // so later tests never see it, even when filling fails.
        System.setProperty("start.contacts", file.getPath());
        try {
            HostProviders.fillSample(app());
        } finally {
            System.clearProperty("start.contacts");
            file.delete();
        }
    }

    /** Presses a button (DialogInterface.BUTTON_*) of the dialog shown last, and settles. */
    public static void press(int which) throws InterruptedException {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(which).performClick();
        settle();
    }

    /** Taps row {@code which} of the list dialog shown last, and settles. */
    public static void choose(int which) throws InterruptedException {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // No row view is passed; the position also serves as the row id.
        dialog.getListView().performItemClick(null, which, which);
        settle();
    }

    /** The number of rows in the host's call log. */
    public static int calls() {
        try (android.database.Cursor c = RuntimeEnvironment.getApplication().getContentResolver()
                .query(CallLog.Calls.CONTENT_URI, null, null, null, null)) {
            return c.getCount();
        }
    }

    /** The text fields of the dialog shown last, in layout order. */
    public static java.util.List<android.widget.EditText> fields() {
        java.util.List<android.widget.EditText> fields = new java.util.ArrayList<>();
        collect(ShadowDialog.getLatestDialog().getWindow().getDecorView(), fields);
        return fields;
    }

    private static void collect(android.view.View view, java.util.List<android.widget.EditText> fields) {
        // An EditText's own children are not searched. Other groups are walked depth-first in
        // child order, which gives the layout order.
        if (view instanceof android.widget.EditText) {
            fields.add((android.widget.EditText) view);
        } else if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                collect(((android.view.ViewGroup) view).getChildAt(i), fields);
            }
        }
    }

    /**
     * Opens the settings screen and taps the preferences with these keys in turn, each on the page the one before
     * opened, as the user does; returns the activity that the last tap starts.
     */
    public static android.content.Intent settings(String... keys) throws InterruptedException {
        jp.com.quavetia.contactsxpro.PreferenceActivity settings =
                org.robolectric.Robolectric.buildActivity(jp.com.quavetia.contactsxpro.PreferenceActivity.class).setup().get();
        for (String key : keys) {
            // Settling before each tap lets the page the previous tap opened appear under
            // mainLayout before the next key is looked up.
            settle();
            ((androidx.preference.PreferenceFragmentCompat) settings.getSupportFragmentManager()
                    .findFragmentById(jp.com.quavetia.contactsx.R.id.mainLayout)).findPreference(key).performClick();
        }
        settle();
        // Null when no tap started an activity.
        return Shadows.shadowOf(settings).getNextStartedActivity();
    }
}
