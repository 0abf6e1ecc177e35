/*
 * Keeps inserted calls in an in-memory SQLite table that empties with each new provider, unlike
 * the host's on-disk store, and checks no call-log permission, unlike the host.
 */
package hostproviders;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.provider.CallLog;

/**
 * Stand-in for the host's call-log provider (authority call_log, android.provider.CallLog.Calls), which Robolectric
 * does not have. A small SQLite table of the calls that are inserted, answering the app's queries, selections and sort
 * orders from those rows; it holds no rows of its own. Served: calls and calls/#.
 */
public class CallLogProviderStandIn extends ContentProvider {

    static final int CALLS = 1, CALLS_ID = 2;
    static final UriMatcher MATCHER = new UriMatcher(UriMatcher.NO_MATCH);

    static {
        MATCHER.addURI(CallLog.AUTHORITY, "calls", CALLS);
        MATCHER.addURI(CallLog.AUTHORITY, "calls/#", CALLS_ID);
    }

    public SQLiteDatabase db;

    @Override
    public boolean onCreate() {
        db = SQLiteDatabase.create(null);
        // There are fewer columns than the host has (no geocoded_location or via_number, for
        // instance), so naming any other column fails in SQLite.
        db.execSQL("CREATE TABLE calls (_id INTEGER PRIMARY KEY AUTOINCREMENT, number TEXT,"
                + " presentation INTEGER NOT NULL DEFAULT " + CallLog.Calls.PRESENTATION_ALLOWED + ", date INTEGER,"
                + " duration INTEGER, type INTEGER, new INTEGER, name TEXT, numbertype INTEGER, numberlabel TEXT,"
                + " countryiso TEXT, is_read INTEGER, subscription_component_name TEXT, subscription_id TEXT)");
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // Query parameters such as limit are ignored, unlike on the host.
        Cursor cursor = db.query("calls", projection, clause(uri, selection), args(uri, selectionArgs), null, null,
                sortOrder);
        cursor.setNotificationUri(getContext().getContentResolver(), uri);
        return cursor;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        if (MATCHER.match(uri) != CALLS) {
            throw new IllegalArgumentException("Cannot insert into " + uri);
        }
        long id = db.insertOrThrow("calls", null, values);
        notifyChanged();
        return ContentUris.withAppendedId(CallLog.Calls.CONTENT_URI, id);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        int count = db.update("calls", values, clause(uri, selection), args(uri, selectionArgs));
        if (count > 0) {
            notifyChanged();
        }
        return count;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        int count = db.delete("calls", clause(uri, selection), args(uri, selectionArgs));
        if (count > 0) {
            notifyChanged();
        }
        return count;
    }

    @Override
    public String getType(Uri uri) {
        switch (MATCHER.match(uri)) {
            case CALLS:
                return CallLog.Calls.CONTENT_TYPE;
            case CALLS_ID:
                return CallLog.Calls.CONTENT_ITEM_TYPE;
            default:
                return null;
        }
    }

    /** The caller's selection, narrowed to the call a calls/# URI names. */
    static String clause(Uri uri, String selection) {
        if (match(uri) == CALLS) {
            return selection;
        }
        return selection == null || selection.isEmpty() ? "_id = ?" : "_id = ? AND (" + selection + ")";
    }

    /** The selection's arguments, after the id of the call a calls/# URI names. */
    static String[] args(Uri uri, String[] selectionArgs) {
        if (match(uri) == CALLS) {
            return selectionArgs;
        }
        String[] args = selectionArgs != null ? selectionArgs : new String[0];
        String[] all = new String[args.length + 1];
        all[0] = uri.getLastPathSegment();
        System.arraycopy(args, 0, all, 1, args.length);
        return all;
    }

    static int match(Uri uri) {
        int code = MATCHER.match(uri);
        if (code != CALLS && code != CALLS_ID) {
            throw new IllegalArgumentException("Unknown URI " + uri);
        }
        return code;
    }

    final void notifyChanged() {
        getContext().getContentResolver().notifyChange(CallLog.Calls.CONTENT_URI, null);
        getContext().getContentResolver().notifyChange(CallLog.CONTENT_URI, null);
    }
}
