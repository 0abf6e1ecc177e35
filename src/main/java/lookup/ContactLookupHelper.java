package lookup;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;

import androidx.core.util.Pair;

import task.TaskRunner;

/**
 * Background lookup of the contact that owns a phone number. The input is a Pair of a call state
 * and the number; the output is the contact's display name, or null when no contact has it.
 */
public final class ContactLookupHelper implements TaskRunner.Worker {
    public final Context context;

    public ContactLookupHelper(Context context) {
        this.context = context;
    }

    public static ContactLookupHelper fromContext(Context context) {
        // Keeps only the application context, so a pending lookup does not hold on to an activity.
        return new ContactLookupHelper(context.getApplicationContext());
    }

    @Override
    public final Object doInBackground(Object input) {
        // Only the number is used; the call state in first is ignored. An input that is not a Pair
        // throws here and so reaches the failure listener.
        String number = (String) ((Pair) input).second;
        // Encoding keeps characters such as '#' or '/' in the number from breaking the URI path.
        Uri uri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(number));
        Cursor cursor = context.getContentResolver().query(uri, new String[]{ContactsContract.PhoneLookup.DISPLAY_NAME}, null, null, null);
        // The provider may return null; that is treated as no matching contact.
        if (cursor == null) {
            return null;
        }
        try {
            // Only the first row is read, so when several contacts share the number, the one the
            // provider lists first wins.
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        } finally {
            cursor.close();
        }
    }
}
