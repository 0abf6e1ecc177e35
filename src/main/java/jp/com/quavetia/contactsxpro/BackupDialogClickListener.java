/*
 * Closes the result dialog of a backup and reports the outcome as a toast. It branches on kind to
 * cast target to either the call-log or the contacts backup activity. A positive button counts as
 * success, and any other choice shows the error message. Because the cast follows kind, a target
 * of the other activity type throws ClassCastException.
 */
package jp.com.quavetia.contactsxpro;

import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import jp.com.quavetia.contactsx.R;
import util.ContactUtils;

/**
 * Reports the result of a backup: dismisses the dialog and shows a success or error message on the
 * host activity.
 */
public final class BackupDialogClickListener {
    public final Object target;            // the host activity
    public final AlertDialog dialog;
    public final int kind;                 // 1 = BackUpCallLogsActivity,
                                           // otherwise BackUpContactsDialogActivity

    public BackupDialogClickListener(Object target, AlertDialog dialog, int kind) {
        this.target = target;
        this.dialog = dialog;
        this.kind = kind;
    }

    /**
     * choice is a DialogInterface button constant, and only BUTTON_POSITIVE selects the success
     * text.
     */
    public final void onDialogButton(int choice) {
        switch (kind) {
            case 1: {
                if (choice == DialogInterface.BUTTON_POSITIVE) {
                    dialog.dismiss();
                    BackUpCallLogsActivity t = (BackUpCallLogsActivity) target;
                    // The toast is raised after finish(), with the finishing activity as its
                    // context.
                    t.finish();
                    ContactUtils.showToast(t, t.getString(R.string.backupCallLogSuccessMess));
                } else {
                    dialog.dismiss();
                    BackUpCallLogsActivity t = (BackUpCallLogsActivity) target;
                    ContactUtils.showToast(t, t.getString(R.string.errorMessage));
                }
                ((BackUpCallLogsActivity) target).closeWithFade();
                break;
            }
            default: {
                if (choice == DialogInterface.BUTTON_POSITIVE) {
                    dialog.dismiss();
                    BackUpContactsDialogActivity t = (BackUpContactsDialogActivity) target;
                    t.finish();
                    ContactUtils.showToast(t, t.getString(R.string.backupContactsSuccessMess));
                } else {
                    dialog.dismiss();
                    BackUpContactsDialogActivity t = (BackUpContactsDialogActivity) target;
                    // Unlike kind 1's error path, this path also finishes the contacts activity on
                    // failure.
                    t.finish();
                    ContactUtils.showToast(t, t.getString(R.string.errorMessage));
                }
                break;
            }
        }
    }
}
