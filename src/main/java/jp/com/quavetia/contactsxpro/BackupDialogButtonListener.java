/*
 * Handles the three buttons of the backup choice dialog, and every branch dismisses the owning
 * dialog before doing anything else. The kind given at construction picks the branch. Kind 0 opens
 * a second dialog that asks for a file name; its OK button goes to ActionClickListener2 with the
 * EditText, and cancelling goes to DialogCancelListener or CancelDismissListener, each given this
 * listener. Kind 1 switches to BackUpContactsActivity. Any other kind hands a vCard document
 * picker intent to the activity's fileSaveLauncher.
 */
package jp.com.quavetia.contactsxpro;

import android.app.Dialog;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.view.ContextThemeWrapper;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import app.dialog.AlertDialogBuilder;
import jp.com.quavetia.common.activity.DialogCancelListener;
import jp.com.quavetia.contactsx.R;
import util.ContactUtils;

/**
 * Button listener of the contacts backup dialog. Each kind dismisses the dialog first:
 *
 * <ul>
 *   <li>0: asks for a backup file name, prefilled with a timestamped default.
 *   <li>1: opens {@link BackUpContactsActivity} and finishes.
 *   <li>otherwise: lets the user pick a vCard document.
 * </ul>
 */
public final class BackupDialogButtonListener implements View.OnClickListener {
    /**
     * Picks the branch in onClick: 0, 1, or anything else. It is fixed for the listener's life.
     */
    public final int kind;
    public final BackUpContactsDialogActivity activity;
    public final AlertDialog dialog;

    public BackupDialogButtonListener(BackUpContactsDialogActivity activity, AlertDialog dialog, int kind) {
        this.kind = kind;
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 0: {
                dialog.dismiss();
                View inputFileNameLayout = LayoutInflater.from(activity).inflate(R.layout.input_filename_dialog, null);
                final EditText inputFileNameEditText = inputFileNameLayout.findViewById(R.id.inputFileNameedittext);
                int requestCode = BackUpContactsDialogActivity.REQUEST_CODE;
                // The default name is the string resource filled with an underscore plus the
                // current time. The pattern and locale follow ContactsApplication.isJapanese, and
                // both patterns include hours and minutes, so two backups on one day start with
                // different names unless they fall in the same minute.
                inputFileNameEditText.setText(activity.getString(R.string.backUpContactsAllDefaultFileName, "_" + (ContactsApplication.getInstance().isJapanese ? new SimpleDateFormat("yyyy'\u5e74'MM'\u6708'dd'\u65e5'HH:mm", Locale.JAPAN) : new SimpleDateFormat("yyyyMMdd_HH:mm", Locale.US)).format(new Date(System.currentTimeMillis()))));
                AlertDialogBuilder inputFileNameDialogBuilder = new AlertDialogBuilder(new ContextThemeWrapper(activity, R.style.AppMaterialTheme_All));
                inputFileNameDialogBuilder.setTitle(activity.getString(R.string.inputFileNameDialogTitle))
                        .setView(inputFileNameLayout)
                        .setPositiveButton("OK", new ActionClickListener2(4, this, inputFileNameEditText))
                        .setNegativeButton(activity.getString(R.string.noCallText), new DialogCancelListener(this, 10))
                        .setOnCancelListener(new CancelDismissListener(this, 4));
                Dialog inputFileNameDialog = inputFileNameDialogBuilder.create();
                // Asking for a visible soft input state before show() lets the keyboard come up
                // with the dialog. ContactUtils.showKeyboard is then given the EditText itself.
                inputFileNameDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
                inputFileNameDialog.show();
                ContactUtils.showKeyboard(activity, inputFileNameEditText);
                break;
            }
            case 1: {
                dialog.dismiss();
                Intent c0 = new Intent(activity, BackUpContactsActivity.class);
                activity.startActivity(c0);
                // A fade replaces the default activity transition. finish() follows so the dialog
                // activity does not stay under the backup screen.
                activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                activity.finish();
                break;
            }
            default: {
                dialog.dismiss();
                int requestCode = BackUpContactsDialogActivity.REQUEST_CODE;
                // ACTION_OPEN_DOCUMENT with CATEGORY_OPENABLE limits the picker to documents that
                // can be opened as streams, and the text/x-vcard type narrows it to vCard files.
                Intent c0 = new Intent(Intent.ACTION_OPEN_DOCUMENT);
                c0.addCategory(Intent.CATEGORY_OPENABLE);
                c0.setType("text/x-vcard");

                // The picked document is delivered to whatever callback fileSaveLauncher was
                // registered with in the activity.
                activity.fileSaveLauncher.launch(c0);
                break;
            }
        }
    }
}
