/*
 * Opens mailFixedPhrase.db at version 1 through a shared helper. On first creation it builds
 * MAIL_FIXED_PHRASE, with ENABLE defaulting to 1, and a trigger that sets NO to the row's _id when
 * an insert leaves NO null.
 */
package app.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public final class MailFixedPhraseDbHelper extends SQLiteOpenHelper {

    public static MailFixedPhraseDbHelper instance = null;

    /**
     * Builds the helper only on the first call; the context from that call is the one kept.
     */
    synchronized public static MailFixedPhraseDbHelper getInstance(Context context) {
        if (instance == null) {
            instance = new MailFixedPhraseDbHelper(context);
        }
        return instance;
    }

    public MailFixedPhraseDbHelper(Context context) {
        super(context, "mailFixedPhrase.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(
                "CREATE TABLE MAIL_FIXED_PHRASE("
                        + "_id INTEGER PRIMARY KEY, "
                        + "NAME TEXT, "
                        + "TITLE TEXT, "
                        + "MESSAGE TEXT, "
                        + "ENABLE INTEGER DEFAULT 1, "
                        + "NO INTEGER"
                        + ")");
        // Example: an insert without NO that gets _id 7 ends up with NO = 7, while an insert that
        // supplies NO keeps its own value.
        db.execSQL(
                "CREATE TRIGGER MAIL_FIXED_PHRASE_NO AFTER INSERT ON MAIL_FIXED_PHRASE "
                        + "WHEN NEW.NO IS NULL BEGIN "
                        + "UPDATE MAIL_FIXED_PHRASE SET NO = NEW._id WHERE _id = NEW._id; "
                        + "END");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
