/*
 * Closes the backup activity with its fade when a dialog is cancelled; the case 0 and default
 * branches both call closeWithFade, so the stored action value does not change the outcome.
 */
package jp.com.quavetia.contactsxpro;

import android.content.DialogInterface;

public final class BackUpCancelListener implements DialogInterface.OnCancelListener {
    public final int action;
    public final BackUpCallLogsActivity activity;

    public BackUpCancelListener(BackUpCallLogsActivity activity, int i) {
        this.action = i;
        this.activity = activity;
    }

    @Override // android.content.DialogInterface.OnCancelListener
    public final void onCancel(DialogInterface dialogInterface) {
        switch (this.action) {
            case 0:
                this.activity.closeWithFade();
                return;
            default:
                this.activity.closeWithFade();
                return;
        }
    }
}
