/*
 * Dialog button handler that deletes every row of the CALL_LOG_BACKUP table. It then points the
 * list screen at a new empty list and adapter so the view matches the emptied table, and sends a
 * change notice through ContactUtils.
 */
package jp.com.quavetia.contactsxpro;

import android.content.DialogInterface;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;

import app.database.CallLogBackupDatabase;
import util.ContactUtils;

public final class ClearCallLogBackupListener implements DialogInterface.OnClickListener {
    public ClearCallLogBackupListener(BackupCallLogListActivity activity) {
        this.activity = activity;
    }

    public final BackupCallLogListActivity activity;

    public final void onClick(DialogInterface dialog, @SuppressWarnings("unused") int whichButton) {

        try {

            final char[] CHARS = ContactUtils.chars;

            final SQLiteDatabase db = CallLogBackupDatabase.getInstance(this.activity).getWritableDatabase();

            // A failed delete is only logged, and the list reset below still runs.
            try {
                db.execSQL("DELETE FROM CALL_LOG_BACKUP");
            } catch (Exception e) {
                e.printStackTrace();
            }

            // New list and adapter objects replace the old ones. The activity's fields and the
            // list view then refer to the same new, empty objects.
            this.activity.items = new ArrayList<>();
            this.activity.adapter = new CallLogAdapter(this.activity, this.activity.items);
            this.activity.listView.setAdapter(this.activity.adapter);

            ContactUtils.notifyChange(this.activity);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
