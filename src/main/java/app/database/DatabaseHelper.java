/*
 * Opens the SQLite file mailFixedPhraseItem.db at schema version 1 through one shared helper. On
 * first creation it builds the MAIL_FIXED_PHRASE_ITEM table and an insert trigger that fills NO
 * from the new row's _id.
 */
package app.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public final class DatabaseHelper extends SQLiteOpenHelper {

    public static DatabaseHelper instance = null;

    /**
     * Builds the helper lazily on the first call and returns that same instance afterwards. It is
     * synchronized so two threads cannot each build one, and later calls ignore the context they
     * pass.
     */
    synchronized public static DatabaseHelper getInstance(Context context) {
        if (instance == null) {
            instance = new DatabaseHelper(context);
        }
        return instance;
    }

    public DatabaseHelper(Context context) {
        super(context, "mailFixedPhraseItem.db", null, 1);
    }

    /**
     * Runs only when the database file does not exist yet. The table must be created before the
     * trigger, because the trigger refers to it.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(
                "CREATE TABLE MAIL_FIXED_PHRASE_ITEM("
                        + "_id INTEGER PRIMARY KEY, "
                        + "MAIL_FIXED_PHRASE_ID INTEGER, "
                        + "ITEM_NAME TEXT, "
                        + "ITEM_TYPE INTEGER, "
                        + "ITEM_ID_TEXT TEXT, "
                        + "NO INTEGER"
                        + ")");
        // SQLite cannot default one column to another, so a trigger copies the row id into NO.
        db.execSQL(
                "CREATE TRIGGER MAIL_FIXED_PHRASE_ITEM_NO AFTER INSERT ON MAIL_FIXED_PHRASE_ITEM "
                        + "WHEN NEW.NO IS NULL BEGIN "
                        + "UPDATE MAIL_FIXED_PHRASE_ITEM SET NO = NEW._id WHERE _id = NEW._id; "
                        + "END");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
