package jobs;

import android.app.Application;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.provider.CallLog;
import android.telecom.TelecomManager;

import androidx.appcompat.app.AlertDialog;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import start.HostProviders;

/** The host as the jobs' tests find it: permissions granted, provider stand-ins, this app the default dialer. */
public final class Host {

    private Host() {
    }

    /** Grants the manifest's permissions, registers the provider stand-ins and makes the app the default dialer. */
    public static Application start() throws PackageManager.NameNotFoundException {
        Application app = RuntimeEnvironment.getApplication();
        PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS);
        Shadows.shadowOf(app).grantPermissions(info.requestedPermissions);
        HostProviders.register();
        Shadows.shadowOf(app.getSystemService(TelecomManager.class)).setDefaultDialerPackage(app.getPackageName());
        return app;
    }

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Runs the main looper and the background tasks it hands work to until both are quiet. */
    public static void settle() throws InterruptedException {
        for (int i = 0; i < 10; i++) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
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
            text.append(record.replace(' ', '\t').replace("-", "")).append('\n');
        }
        java.nio.file.Files.write(file.toPath(), text.toString().getBytes(java.nio.charset.StandardCharsets.UTF_8));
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
        if (view instanceof android.widget.EditText) {
            fields.add((android.widget.EditText) view);
        } else if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                collect(((android.view.ViewGroup) view).getChildAt(i), fields);
            }
        }
    }
}
