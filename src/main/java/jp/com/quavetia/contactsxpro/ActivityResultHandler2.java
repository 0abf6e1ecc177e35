/*
 * Handles results from activities launched by the call-log backup screen. The mode set at
 * construction picks the action. Mode 0 treats an OK result as an export target: it shows a
 * blocking progress dialog and submits a ContactsExportTask on the application's executor. Any
 * other mode treats an OK result as a restore source and submits a CallLogRestoreTask. In both
 * modes a cancelled result closes the activity with a fade, and other result codes are ignored.
 */
package jp.com.quavetia.contactsxpro;

import static android.app.Activity.RESULT_CANCELED;
import static android.app.Activity.RESULT_OK;

import android.net.Uri;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.view.ContextThemeWrapper;

import java.util.concurrent.RejectedExecutionException;

import app.dialog.AlertDialogBuilder;
import jp.com.quavetia.contactsx.R;
import util.ContactUtils;

public final class ActivityResultHandler2 implements ActivityResultCallback {
    /**
     * A value of 0 selects the export path, and every other value falls to the restore path in the
     * default branch.
     */
    public final int mode;
    public final BackUpCallLogsActivity activity;

    public ActivityResultHandler2(BackUpCallLogsActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onActivityResult(Object result) {
        switch (mode) {
            case 0:
                ActivityResult result0 = (ActivityResult) result;
                if (result0.getResultCode() == RESULT_OK) {
                    if (result0.getData() != null) {
                        Uri uri = result0.getData().getData();

                        AlertDialogBuilder builder = new AlertDialogBuilder(new ContextThemeWrapper(activity, R.style.AppMaterialTheme_All));
                        builder.setView(R.layout.backuping);
                        AlertDialog dialog = builder.create();
                        // The dialog is not cancelable, so back presses and outside taps cannot
                        // dismiss it while the export runs; it is handed to the task's listener
                        // below.
                        dialog.setCancelable(false);
                        dialog.show();

                        ContactsExportTask task;
                        // Reads the static BackUpCallLogsActivity.callLogs at submit time and
                        // exports it to the chosen uri.
                        task = new ContactsExportTask(BackUpCallLogsActivity.callLogs, uri,
                                new BackupDialogClickListener(activity, dialog, 1));

                        ContactsApplication.getInstance().executor.submit(task);
                    }

                } else {
                    if (result0.getResultCode() == RESULT_CANCELED) {
                        activity.closeWithFade();
                    }
                }
                break;
            default:
                ActivityResult result1 = (ActivityResult) result;
                if (result1.getResultCode() == RESULT_OK) {
                    if (result1.getData() != null) {
                        Uri uri = result1.getData().getData();
                        if (uri != null) {
                            try {
                                // If no application instance exists, nothing is submitted and the
                                // activity stays open.
                                if (ContactsApplication.getInstance() != null) {
                                    ContactsApplication
                                            .getInstance()
                                            .executor.submit(new CallLogRestoreTask(uri,
                                            new BackUpCallLogsActivityRef(activity)));
                                }
                            } catch (RejectedExecutionException e) {
                                // A full or shut-down executor rejects the task, so the user sees
                                // the error message and the screen closes instead of waiting.
                                ContactUtils.showMessage(activity, activity.getString(R.string.errorMessage));
                                e.printStackTrace();
                                activity.closeWithFade();
                            }
                        }
                    }
                } else {
                    if (result1.getResultCode() == RESULT_CANCELED) {
                        activity.closeWithFade();
                    }
                }
                break;
        }
    }
}
