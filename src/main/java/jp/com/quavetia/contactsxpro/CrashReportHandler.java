/*
 * Shows the error-report dialog from its own thread. The dialog has a cancel button and a report
 * button, which route to CrashDialogClickListener with this thread and codes 0 and 1.
 */
package jp.com.quavetia.contactsxpro;

import android.os.Looper;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import jp.com.quavetia.contactsx.R;

public final class CrashReportHandler extends Thread {
    public final MaterialAlertDialogBuilder dialogBuilder;
    public final UnCaughtException handler;
    public final StringBuilder report;
    public CrashReportHandler(final UnCaughtException handler, final MaterialAlertDialogBuilder dialogBuilder, StringBuilder report) {
        this.handler = handler;
        this.dialogBuilder = dialogBuilder;
        this.report = report;
    }

    @Override
    public void run() {
        // A thread needs its own Looper before it can show a dialog, so prepare must come before
        // show. The loop call afterwards blocks this thread so it can dispatch the dialog's
        // events.
        Looper.prepare();
        dialogBuilder.setTitle(handler.context.getString(R.string.errorReportDialogTitle));
        dialogBuilder.create();
        dialogBuilder.setNegativeButton(handler.context.getString(R.string.errorReportCancel), new CrashDialogClickListener(this, 0));

        dialogBuilder.setPositiveButton(handler.context.getString(R.string.errorReportReport), new CrashDialogClickListener(this, 1));
        dialogBuilder.setMessage(handler.context.getString(R.string.errorReportDialogMess));
        dialogBuilder.show();

        Looper.loop();
    }
}
