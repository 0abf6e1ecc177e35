package jobs;

import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import androidx.appcompat.app.AlertDialog;

import com.bumptech.glide.c_2;

import app.database.GroupFolderDatabase;

import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import jp.com.quavetia.contactsx.R;
import jp.com.quavetia.contactsxpro.ContactsApplication;
import jp.com.quavetia.contactsxpro.MainActivity;

/** The main screen as StartActivity opens it, on the host's contacts and calls a test makes. */
public final class MainScreen {

    private MainScreen() {
    }

    /**
     * Fills the host (records as {@link Host#fill}), opens MainActivity with {@code intent} (null: as StartActivity
     * does) and lets a second pass, answering the first run's group-visibility question with Cancel.
     */
    public static MainActivity open(Intent intent, String... records) throws Exception {
        forget();
        Host.start();
        Host.fill(records);
        // The caller's intent is reused, not copied: setClass below changes it to point at
        // MainActivity.
        Intent start = intent != null ? intent : new Intent();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, start.setClass(Host.app(), MainActivity.class))
                .setup().get();
        Host.settle();
        // Two seconds of main-looper time let delayed posts run, so a first-run dialog posted late
        // is already showing when it is looked for.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Only a dialog whose negative button reads noCallText is answered; any other dialog is
        // left showing for the test.
        if (dialog != null && dialog.isShowing() && dialog.getButton(DialogInterface.BUTTON_NEGATIVE) != null
                && main.getString(R.string.noCallText).equals(dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString())) {
            Host.press(DialogInterface.BUTTON_NEGATIVE);
        }
        return main;
    }

    /**
     * Points the app's preference holder (a static field) at this test's application and reloads what the app read
     * from it at its start; a test that writes preferences calls it again when it ends, so the next test starts clean.
     */
    public static void forget() throws Exception {
        c_2.a = null;
        ContactsApplication.getInstance().loadPreferences();
        // The app's SQLite helpers (app.database) are singletons too: each test opens its own files.
        File helpers = new File(GroupFolderDatabase.class.getResource("GroupFolderDatabase.class").toURI()).getParentFile();
        for (String name : helpers.list()) {
            // Every top-level class in app.database is looked at; nested classes, with a dollar
            // sign in the file name, are skipped.
            if (name.endsWith(".class") && !name.contains("$")) {
                // getFields lists public fields only, so a private instance field is not reset
                // here.
                for (Field field : Class.forName("app.database." + name.replace(".class", "")).getFields()) {
                    if (Modifier.isStatic(field.getModifiers()) && field.getName().equals("instance")) {
                        field.set(null, null);
                    }
                }
            }
        }
    }

    /** Settles until {@code done} holds (the app's loaders and tasks run on their own threads), or fails. */
    public static void until(BooleanSupplier done) throws InterruptedException {
        // At most 40 settle passes; the condition is then checked once more so the assertion
        // reports the final state.
        for (int i = 0; i < 40 && !done.getAsBoolean(); i++) {
            Host.settle();
        }
        assertTrue("the job did not finish", done.getAsBoolean());
    }

    /** The last activity the app started (Robolectric hands them out latest first; the earlier ones are dropped). */
    public static Intent started() {
        Intent last = Shadows.shadowOf(Host.app()).getNextStartedActivity();
        // The rest of the queue is drained so the next call sees only activities started after
        // this one.
        while (Shadows.shadowOf(Host.app()).getNextStartedActivity() != null) {
            // started before it
        }
        return last;
    }
}
