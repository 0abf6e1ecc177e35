package start;

import android.app.Dialog;
import android.content.ContentProviderOperation;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Looper;
import android.provider.ContactsContract;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.Shadows;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.concurrent.ThreadPoolExecutor;

import jp.com.quavetia.contactsxpro.ContactsApplication;

/** What a user does on a screen in a test: wait for the app's work, answer its dialogs, tap its rows and menus. */
public final class UserSteps {

    private UserSteps() {
    }

    /** Grants what the manifest asks for, as the permission gate leaves it. */
    public static void grantPermissions() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(app.getPackageManager()
                .getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions);
    }

    /** Runs the main looper until the app's executor, the loaders' threads and the looper have been idle for a while. */
    public static void settle() {
        // The app's executor must be a ThreadPoolExecutor, or this cast throws ClassCastException.
        ThreadPoolExecutor executor = (ThreadPoolExecutor) ContactsApplication.getInstance().executor;
        ThreadPoolExecutor loaders = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
        int quiet = 0;
        // Five quiet passes in a row are needed, and any busy pass resets the count to 0. At 10 ms
        // a pass, that is at least about 50 ms of quiet. After 400 passes (about 4 s) it stops
        // without failing.
        for (int i = 0; i < 400 && quiet < 5; i++) {
            // Posted main-thread work runs first, because it may queue more background tasks.
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            // getActiveCount is only approximate, which is why several quiet passes in a row are
            // needed.
            quiet = executor.getActiveCount() == 0 && executor.getQueue().isEmpty() && loaders.getActiveCount() == 0 && loaders.getQueue().isEmpty() ? quiet + 1 : 0;
            try {
                // The sleep gives worker threads real time to finish and post their results.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // A last idle runs results that were posted during the final sleep.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    /** Starts the main screen as the gate leaves it, and opens the settings from its menu (the main screen closes). */
    public static jp.com.quavetia.contactsxpro.PreferenceActivity openSettings() {
        jp.com.quavetia.contactsxpro.MainActivity main = org.robolectric.Robolectric.buildActivity(
                jp.com.quavetia.contactsxpro.MainActivity.class).setup().get();
        settle();
        Shadows.shadowOf(main).clickMenuItem(614);
        // popup throws AssertionError if no entry has this text.
        popup(main.getString(jp.com.quavetia.contactsx.R.string.popupSettingText));
        // started() consumes the queued intents up to the settings one, so the ones it passes over
        // can't be read again.
        jp.com.quavetia.contactsxpro.PreferenceActivity settings = org.robolectric.Robolectric.buildActivity(
                jp.com.quavetia.contactsxpro.PreferenceActivity.class,
                started(jp.com.quavetia.contactsxpro.PreferenceActivity.class)).setup().get();
        settle();
        return settings;
    }

    /** The next intent started for an activity of this class (the others started before it are passed over), or null. */
    public static Intent started(Class<?> type) {
        // Each getNextStartedActivity call removes that intent from the queue.
        for (Intent intent; (intent = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            // Intents without a component are skipped.
            if (intent.getComponent() != null && intent.getComponent().getClassName().equals(type.getName())) {
                return intent;
            }
        }
        return null;
    }

    /** The dialog on top. */
    public static AlertDialog dialog() {
        // The cast throws if the newest dialog is not an androidx AlertDialog.
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /** Picks row {@code index} of the list in the dialog on top. */
    public static void choose(int index) {
        // The item listener gets a null view and receives index as both the position and the id.
        dialog().getListView().performItemClick(null, index, index);
        settle();
    }

    /** Taps a button of the dialog on top (DialogInterface.BUTTON_POSITIVE…). */
    public static void press(int button) {
        // getButton gives null for a button the dialog lacks, so this throws NullPointerException.
        dialog().getButton(button).performClick();
        settle();
    }

    /** Types into the n-th shown text field of the dialog on top, then taps OK. */
    public static void typeAndOk(int field, String text) {
        // The field index counts only shown fields, so an index past them throws
        // IndexOutOfBoundsException.
        fields(dialog().getWindow().getDecorView()).get(field).setText(text);
        press(DialogInterface.BUTTON_POSITIVE);
    }

    /** The shown text fields under a view, in layout order. */
    public static ArrayList<EditText> fields(View root) {
        ArrayList<EditText> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    private static void collect(View view, ArrayList<EditText> out) {
        if (view instanceof EditText && view.isShown()) {
            out.add((EditText) view);
        }
        // The walk is depth-first with the parent before its children, so the order follows the
        // view tree.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /** Taps the entry with this text in the popup menu on top. */
    public static void popup(String text) {
        // If no popup was shown this is null, and getContentView then throws.
        PopupWindow popup = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        View item = find(popup.getContentView(), text);
        if (item == null) {
            throw new AssertionError("no popup entry " + text);
        }
        // The matched view is usually a label inside the clickable entry. The loop climbs to the
        // first ancestor with a click listener, and reaching the top without one fails with an
        // exception.
        while (!item.hasOnClickListeners()) {
            item = (View) item.getParent();
        }
        item.performClick();
        settle();
    }

    /** The first view under root whose text is {@code text}. */
    public static View find(View root, String text) {
        // contentEquals accepts any CharSequence, so spanned text matches too. A TextView is
        // checked before its children, and the first match in child order wins.
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Lays a list out at phone size and returns its row at {@code position}. */
    public static View row(RecyclerView list, int position) {
        // A RecyclerView has no rows until it is measured and laid out. For a position outside the
        // 1080×4000 px area, findViewByPosition gives null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list.getLayoutManager().findViewByPosition(position);
    }

    /**
     * Saves a contact on the device account the way the host stores one: a structured name, then data rows given as
     * (mimetype, column, value, column, value…) arrays. Returns the contact's URI.
     */
    public static Uri contact(Context context, String given, String family, String[]... rows) throws Exception {
        Uri raw = save(context, ContactsContract.RawContacts.CONTENT_URI, ContactsContract.Data.CONTENT_URI, given, family, rows);
        return Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_URI, raw.getLastPathSegment());
    }

    /** Saves the user's profile as {@link #contact} saves a contact. */
    public static void profile(Context context, String given, String family, String[]... rows) throws Exception {
        save(context, ContactsContract.Profile.CONTENT_RAW_CONTACTS_URI,
                Uri.withAppendedPath(ContactsContract.Profile.CONTENT_URI, "data"), given, family, rows);
    }

    private static Uri save(Context context, Uri rawContacts, Uri data, String given, String family, String[]... rows)
            throws Exception {
        ArrayList<ContentProviderOperation> ops = new ArrayList<>();
        // A null account type and name keep the raw contact on the device. This is op 0, and every
        // data op refers back to its id.
        ops.add(ContentProviderOperation.newInsert(rawContacts)
                .withValue(ContactsContract.RawContacts.ACCOUNT_TYPE, null)
                .withValue(ContactsContract.RawContacts.ACCOUNT_NAME, null).build());
        ContentValues name = new ContentValues();
        // data2 and data3 are StructuredName's given-name and family-name columns.
        name.put("data2", given);
        name.put("data3", family);
        ArrayList<String[]> all = new ArrayList<>();
        all.add(new String[] {ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE});
        for (String[] row : rows) {
            // A row needs its mimetype at index 0 followed by column/value pairs. With an odd
            // number of entries after it, the last column has no value and row[i + 1] throws.
            if (row[0].equals(ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE)) {
                // A name row among the rows adds its columns (phonetic names…) to the one name row.
                for (int i = 1; i < row.length; i += 2) {
                    name.put(row[i], row[i + 1]);
                }
            } else {
                all.add(row);
            }
        }
        for (String[] row : all) {
            // indexOf compares arrays by identity, so only the name array at index 0 gets the
            // collected name values.
            ContentValues values = all.indexOf(row) == 0 ? name : new ContentValues();
            for (int i = 1; i < row.length; i += 2) {
                values.put(row[i], row[i + 1]);
            }
            // The back reference puts op 0's new raw contact id into RAW_CONTACT_ID.
            ops.add(ContentProviderOperation.newInsert(data)
                    .withValueBackReference(ContactsContract.Data.RAW_CONTACT_ID, 0)
                    .withValue(ContactsContract.Data.MIMETYPE, row[0]).withValues(values).build());
        }
        // Result 0 is the raw contact insert, so its URI ends in the new raw contact id.
        return context.getContentResolver().applyBatch(ContactsContract.AUTHORITY, ops)[0].uri;
    }

    /** The data1 values of the rows of one kind, in row order. */
    public static ArrayList<String> values(Context context, String mimetype) {
        ArrayList<String> out = new ArrayList<>();
        // This reads the rows of that kind for every contact and account, in _ID order.
        try (Cursor c = context.getContentResolver().query(ContactsContract.Data.CONTENT_URI, new String[] {"data1"},
                ContactsContract.Data.MIMETYPE + "=?", new String[] {mimetype}, ContactsContract.Data._ID)) {
            while (c.moveToNext()) {
                out.add(c.getString(0));
            }
        }
        return out;
    }
}
