/*
 * Answers a dialog button about one call history entry, with the action chosen by a mode fixed at
 * construction. Modes 0 and 2 only let the dialog close, and mode 1 submits a background task
 * carrying the entry's ID. Any other mode deletes every backup row with the entry's number and
 * reloads the first page of the backup list in its activity.
 */
package jp.com.quavetia.contactsxpro;

import android.content.DialogInterface;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;

import app.action.MultiActionHandler;
import app.database.CallLogBackupDatabase;
import jp.com.quavetia.contactsxpro.bean.CallHistoryBean;
import util.ContactUtils;

public final class CallHistoryDeleteListener implements DialogInterface.OnClickListener {
    public final int mode;
    public final CallLogActionListener listener;

    public CallHistoryDeleteListener(CallLogActionListener callLogActionListener, int i) {
        this.mode = i;
        this.listener = callLogActionListener;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (this.mode) {
            case 0:
            case 2:
                return;
            case 1:
                if (ContactsApplication.getInstance() != null) {
                    ArrayList callList = new ArrayList();
                    // The entry must be a CallHistoryBean; its ID is passed as a string in a
                    // one-element list.
                    callList.add(String.valueOf(((CallHistoryBean) this.listener.item).getId()));
                    ContactTaskRunnable task = new ContactTaskRunnable(callList, new MultiActionHandler(this, 18), 0);
                    ContactsApplication.getInstance().executor.submit(task);
                    return;
                }
                return;
            default:
                SQLiteDatabase db = CallLogBackupDatabase.getInstance(ContactsApplication.getInstance()).getWritableDatabase();
                // If the statement throws, the stack trace is printed and setTransactionSuccessful
                // is skipped, so endTransaction in the finally block rolls the delete back.
                db.beginTransaction();
                try {
                    StringBuilder append = new StringBuilder().append("DELETE FROM ").append("CALL_LOG_BACKUP").append(" WHERE  ").append("NUMBER")
                            .append("=").append(ContactUtils.escapeValue(((CallHistoryBean) this.listener.item).getNumber()));
                    db.execSQL(append.toString());
                    db.setTransactionSuccessful();
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    db.endTransaction();
                }
                // The reload runs whether or not the delete succeeded, and the host must be a
                // BackupCallLogListActivity or the cast fails.
                ArrayList beans = BackupCallLogListActivity.readBackupPage(0);
                // With name lookup on, the list task takes the new rows; otherwise they are
                // assigned to the activity and shown directly.
                if (BackupCallLogListActivity.lookUpNameFromCallNumber) {
                    BackupCallLogListActivity.runListTask((BackupCallLogListActivity) this.listener.host, beans);
                    return;
                }
                BackupCallLogListActivity activity = (BackupCallLogListActivity) this.listener.host;
                activity.items = beans;
                activity.setupRecyclerView();
                activity.adapter.notifyDataSetChanged();
                return;
        }
    }
}
