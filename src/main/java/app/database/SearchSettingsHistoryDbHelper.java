/*
 * Opens searchSettingsHistory.db at version 1 through a shared helper. On first creation it builds
 * the SEARCH_SETTINGS_HISTORY table, which holds a setting key, fragment, title, subtitle and NO.
 */
package app.database;

import android.content.ContextWrapper;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public final class SearchSettingsHistoryDbHelper extends SQLiteOpenHelper {

    public static SearchSettingsHistoryDbHelper instance = null;

    /**
     * Builds the helper on the first call only and returns the same instance afterwards. Unlike
     * the two other helpers, it takes a ContextWrapper rather than a Context.
     */
    synchronized public static SearchSettingsHistoryDbHelper getInstance(ContextWrapper context) {
        if (instance == null) {
            instance = new SearchSettingsHistoryDbHelper(context);
        }
        return instance;
    }

    public SearchSettingsHistoryDbHelper(ContextWrapper context) {
        super(context, "searchSettingsHistory.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(
                "CREATE TABLE SEARCH_SETTINGS_HISTORY("
                        + "_id INTEGER PRIMARY KEY, "
                        + "SETTING_KEY TEXT, "
                        + "FRAGMENT TEXT, "
                        + "TITLE TEXT, "
                        + "SUBTITLE TEXT, "
                        + "NO INTEGER DEFAULT _id"
                        + ")");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
