package start;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.telecom.TelecomManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.time.Duration;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * The program's start in its host: the manifest's Application, then the launcher activity (or the entry point the
 * system property {@code start} names), and each activity that is started after it, in turn. Each screen is written
 * to target/start as a PNG and a text dump of its view tree (and so is the dialog it shows, if any).
 *
 * <p>{@code -Dstart=Class[;action=A][;data=URI][;type=T][;extra.NAME=VALUE]...} names another entry point; Class is
 * the activity's name, relative to the app's package when it starts with a dot. An extra is a string, or a long or a
 * boolean when its name ends in {@code :long} or {@code :boolean}. The host's contacts and call log are
 * filled first from {@code -Dstart.contacts} (default: src/test/resources/start/contacts.tsv). A screen that starts
 * nothing by itself gets a tap on the view that {@code -Dstart.tap} names (default: the permission gate's "start").
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ProgramStart {

    /**
     * Bounds a chain of screens that keep starting new activities whose keys never repeat.
     */
    private static final int MAX_SCREENS = 12;

    private final File out = new File(System.getProperty("start.out", "target/start"));

    @Test
    public void start() throws Exception {
        Application app = host();
        Intent intent = entryIntent(app, System.getProperty("start", ""));
        out.mkdirs();
        Set<String> seen = new LinkedHashSet<>();
        int screen = 0;
        Dialog shown = null;
        while (intent != null && screen < MAX_SCREENS) {
            ComponentName component = intent.resolveActivity(app.getPackageManager());
            if (component == null) {
                System.out.println("start: nothing in the app handles " + intent);
                break;
            }
            // A screen counts as seen by class, action and data; the same screen with other extras
            // stops the run too.
            String key = component.getClassName() + " " + intent.getAction() + " " + intent.getData();
            if (!seen.add(key)) {
                System.out.println("start: " + component.getShortClassName() + " again, stopping");
                break;
            }
            // Pins the resolved class so the built activity is exactly the one that was resolved.
            intent.setComponent(component);
            @SuppressWarnings("unchecked")
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(component.getClassName());
            Activity activity = Robolectric.buildActivity(type, intent).setup().get();
            // Runs work the screen posted while starting, so the dump shows its settled state.
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            screen++;
            String name = String.format("%02d-%s", screen, type.getSimpleName());
            dump(activity.getWindow().getDecorView(), name);
            // The latest dialog may belong to an earlier screen; comparing with the last dumped
            // one writes each dialog only once.
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog != null && dialog.isShowing() && dialog != shown) {
                dump(dialog.getWindow().getDecorView(), name + "-dialog");
                shown = dialog;
            }
            System.out.println("start: " + name + (activity.isFinishing() ? " (finishing)" : ""));
            // A screen that starts an activity by itself is followed first; only otherwise is a
            // view tapped.
            intent = Shadows.shadowOf(app).getNextStartedActivity();
            if (intent == null) {
                intent = tap(activity, app);
            }
        }
    }

    /**
     * The host after a fresh install: the permissions the manifest asks for are granted, the app is the phone app (only
     * then does the history tab read the call log), and the contacts and calls of {@code start.contacts} are in the
     * providers.
     */
    static Application host() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        grantRequestedPermissions(app);
        Shadows.shadowOf(app.getSystemService(TelecomManager.class)).setDefaultDialerPackage(app.getPackageName());
        HostProviders.register();
        // The default is set as a property so fillSample reads it; it then stays set for later
        // tests in the same JVM.
        if (System.getProperty("start.contacts") == null) {
            System.setProperty("start.contacts", "src/test/resources/start/contacts.tsv");
        }
        // After register, so the rows go into the fresh, empty stores.
        HostProviders.fillSample(app);
        return app;
    }

    /**
     * Taps, as the user would, the first view on the screen whose id {@code -Dstart.tap} names (comma-separated;
     * default "start", the permission gate's button), and returns the activity that this starts.
     */
    private static Intent tap(Activity activity, Application app) {
        for (String name : System.getProperty("start.tap", "start").split(",")) {
            // getIdentifier returns 0 for a name the app does not define; that name is skipped.
            int id = app.getResources().getIdentifier(name.trim(), "id", app.getPackageName());
            View view = id == 0 ? null : activity.findViewById(id);
            // A view that exists but is not shown is passed over for the next name.
            if (view != null && view.isShown()) {
                // The user reads the screen for a moment first (the gate ignores taps in its first second).
                Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
                view.performClick();
                Shadows.shadowOf(Looper.getMainLooper()).idle();
                System.out.println("start: tapped #" + name.trim());
                // Null when the tap started nothing, which ends the run.
                return Shadows.shadowOf(app).getNextStartedActivity();
            }
        }
        return null;
    }

    /** The launcher activity from the manifest, or the entry point that {@code spec} names. */
    static Intent entryIntent(Application app, String spec) {
        if (spec.isEmpty()) {
            return app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        }
        String[] parts = spec.split(";");
        // ".MainActivity" becomes the package name followed by ".MainActivity".
        String cls = parts[0].startsWith(".") ? app.getPackageName() + parts[0] : parts[0];
        Intent intent = new Intent().setClassName(app, cls);
        String type = null;
        Uri data = null;
        for (int i = 1; i < parts.length; i++) {
            // Limit 2 keeps any '=' inside the value, as in a uri with a query; a part with no '='
            // gets an empty value.
            String[] kv = parts[i].split("=", 2);
            String value = kv.length > 1 ? kv[1] : "";
            if (kv[0].equals("action")) {
                intent.setAction(value);
            } else if (kv[0].equals("data")) {
                data = Uri.parse(value);
            } else if (kv[0].equals("type")) {
                type = value;
            } else if (kv[0].endsWith(":long")) {
                // Assumes the "extra." prefix: "extra.GROUP_ID:long" yields GROUP_ID, dropping 6
                // characters in front and 5 at the end.
                intent.putExtra(kv[0].substring(6, kv[0].length() - 5), Long.parseLong(value));
            } else if (kv[0].endsWith(":boolean")) {
                intent.putExtra(kv[0].substring(6, kv[0].length() - 8), Boolean.parseBoolean(value));
            } else if (kv[0].startsWith("extra.")) {
                intent.putExtra(kv[0].substring(6), value);
            }
        }
        // Set together because setData clears the type and setType clears the data.
        intent.setDataAndType(data, type);
        return intent;
    }

    private static void grantRequestedPermissions(Application app) throws PackageManager.NameNotFoundException {
        PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS);
        // requestedPermissions is null when the manifest asks for none.
        if (info.requestedPermissions != null) {
            Shadows.shadowOf(app).grantPermissions(info.requestedPermissions);
        }
    }

    private void dump(View root, String name) throws Exception {
        // A fixed phone-sized frame, so each dump has the same size whatever the host's display.
        int width = 1080;
        int height = 1920;
        root.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, width, height);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream png = new FileOutputStream(new File(out, name + ".png"))) {
            // PNG is lossless; the quality argument has no effect on it.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        }
        try (PrintWriter text = new PrintWriter(new File(out, name + ".txt"), "UTF-8")) {
            tree(root, "", text);
        }
    }

    private static void tree(View view, String indent, PrintWriter text) {
        StringBuilder line = new StringBuilder(indent).append(view.getClass().getSimpleName());
        if (view.getId() != View.NO_ID) {
            try {
                // Ids made at run time have no resource entry and throw, so the numeric id is
                // written instead.
                line.append(" #").append(view.getResources().getResourceEntryName(view.getId()));
            } catch (RuntimeException e) {
                line.append(" #").append(view.getId());
            }
        }
        if (view.getVisibility() != View.VISIBLE) {
            line.append(view.getVisibility() == View.GONE ? " gone" : " invisible");
        }
        line.append(" [").append(view.getLeft()).append(',').append(view.getTop()).append(' ')
                .append(view.getWidth()).append('x').append(view.getHeight()).append(']');
        // Only non-empty text is written, so empty labels add no noise.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            line.append(" \"").append(((TextView) view).getText()).append('"');
        }
        text.println(line);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                tree(group.getChildAt(i), indent + "  ", text);
            }
        }
    }
}
