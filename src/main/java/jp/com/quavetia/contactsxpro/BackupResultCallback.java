/*
 * Handles activity results for the backup dialog activity, with behaviour chosen by the type given
 * at construction. Type 0 takes the returned Uri, shows a progress dialog that cannot be
 * cancelled, and submits a GroupUpdater with the activity's backupData to the application's
 * executor. Type 1 hands the returned Uri to another app as a vCard through the activity's
 * fileOpenLauncher. Any other type closes the activity with a fade, whatever the result.
 */
package jp.com.quavetia.contactsxpro;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.view.ContextThemeWrapper;

import app.dialog.AlertDialogBuilder;

import jp.com.quavetia.contactsx.R;

import util.ContactUtils;

public final class BackupResultCallback implements ActivityResultCallback {
    public final int type;
    public final BackUpContactsDialogActivity activity;

    public BackupResultCallback(BackUpContactsDialogActivity backUpContactsDialogActivity, int i) {
        this.type = i;
        this.activity = backUpContactsDialogActivity;
    }

    @Override
    public final void onActivityResult(Object obj) {
        ActivityResult activityResult;
        Uri data;
        Intent intent;
        switch (this.type) {
            case 0:
                activityResult = (ActivityResult) obj;
                // -1 is Activity.RESULT_OK. A successful result without an Intent does nothing and
                // leaves the activity open.
                if (activityResult.getResultCode() == -1) {
                    if (activityResult.getData() != null) {
                        data = activityResult.getData().getData();
                        AlertDialog create = new AlertDialogBuilder(new ContextThemeWrapper(this.activity, R.style.AppMaterialTheme_All)).setView(R.layout.backuping).create();
                        create.setCancelable(false);
                        create.show();
                        // The progress dialog is handed to BackupDialogClickListener along with
                        // the activity, and that listener goes to GroupUpdater with the backup
                        // data and target Uri.
                        ContactsApplication.getInstance().executor.submit(new GroupUpdater(this.activity.backupData, data, new BackupDialogClickListener(this.activity, create, 2)));
                    }
                } else if (activityResult.getResultCode() == 0) {
                    this.activity.closeWithFade();
                }
                break;
            case 1:
                activityResult = (ActivityResult) obj;
                if (activityResult.getResultCode() == -1) {
                    if (activityResult.getData() != null) {
                        data = activityResult.getData().getData();
                        // Both a missing Intent and a null Uri are skipped silently.
                        if (data != null) {
                            try {
                                intent = new Intent("android.intent.action.VIEW");
                                intent.setDataAndType(data, "text/x-vcard");
                                // The read and write grant flags let the receiving app open the
                                // content Uri.
                                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                                this.activity.fileOpenLauncher.launch(intent);
                            } catch (ActivityNotFoundException e) {
                                ContactUtils.showToast(this.activity, this.activity.getString(R.string.noImportAppError));
                            }
                        }
                    }
                } else if (activityResult.getResultCode() == 0) {
                    this.activity.closeWithFade();
                }
                break;
            default:
                this.activity.closeWithFade();
                break;
        }
    }
}
