/*
 * Click handler that counts the rows of the CALL_LOG_BACKUP table in the call-log backup database
 * and writes the count to the debug log. Nothing is shown to the user and the click is not
 * consumed.
 */
package jp.com.quavetia.contactsxpro;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import androidx.preference.Preference;

import java.util.ArrayList;

import app.database.CallLogBackupDatabase;

public final class BackupLogPreferenceClickListener implements Preference.OnPreferenceClickListener {
    @Override
    public final boolean onPreferenceClick(Preference preference) {

        new ArrayList<>();
        // The database comes from the application-wide singleton, so the handler needs no context
        // of its own.
        CallLogBackupDatabase db = CallLogBackupDatabase.getInstance(ContactsApplication.getInstance());
        SQLiteDatabase readableDatabase = db.getWritableDatabase();
        final String CALL_LOG_SQL = "SELECT "
                + "_id"
                + ", "
                + "NUMBER"
                + ", "
                + "NAME"
                + ", "
                + "TYPE"
                + ", "
                + "DATE"
                + ", "
                + "DURATION"
                + ", "
                + "NUMBER_TYPE"
                + ", "
                + "NUMBER_LABEL"
                + ", "
                + "PRESENTATION"
                + ", "
                + "PHONE_ACCOUNT_ID"
                + " FROM "
                + "CALL_LOG_BACKUP";

        Cursor c = null;
        try {

            // Only getCount is used on the result; the selected columns are never read.
            c = readableDatabase.rawQuery(CALL_LOG_SQL, null);
            Log.d("LogOutput", "通話履歴バックアップレコード数:" + c.getCount());

        } catch (Exception e) {
            // A query failure, such as a missing table, is printed and swallowed, and the method
            // still returns false.
            e.printStackTrace();
        } finally {
            // c stays null if rawQuery threw; otherwise the cursor is closed whether or not
            // counting succeeded.
            if (c != null) {
                c.close();
            }
        }

        return false;
    }
}
