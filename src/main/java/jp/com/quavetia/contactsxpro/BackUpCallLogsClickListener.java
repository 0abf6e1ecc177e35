/*
 * Handles the backup screen's dialog buttons, with the behaviour chosen by the mode given at
 * construction. In mode 0 the clicked item index picks the action: item 0 opens a file-name dialog
 * whose OK button goes to ActionClickListener2, and item 1 launches the system document picker
 * through the activity's importLauncher. Every other mode closes the activity with its fade; the
 * file-name dialog itself uses mode 2 for its negative button.
 */
package jp.com.quavetia.contactsxpro;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.view.ContextThemeWrapper;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import app.dialog.AlertDialogBuilder;
import jp.com.quavetia.contactsx.R;
import util.ContactUtils;

public final class BackUpCallLogsClickListener implements DialogInterface.OnClickListener {
    /**
     * 0 means the backup/import choice list; any other value just closes the activity.
     */
    public final int mode;

    public final BackUpCallLogsActivity activity;
    public BackUpCallLogsClickListener(final BackUpCallLogsActivity activity, int i) {
        this.mode = i;
        this.activity = activity;
    }
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch(mode) {
            case 0:
                if(which == 0){
                    View view = LayoutInflater.from(activity).inflate(R.layout.input_filename_dialog, null);
                    EditText fileNameEdit = (EditText) view.findViewById(R.id.inputFileNameedittext);
                    // The default name's format argument is "_" plus the current time. It uses a
                    // Japanese year-month-day pattern with kanji when the app runs in Japanese,
                    // and yyyyMMdd_HH:mm in the US locale otherwise.
                    fileNameEdit.setText(activity.getString(R.string.backUpCallLogsAllDefaultFileName,
                            "_" + (ContactsApplication.getInstance().isJapanese
                            ? new SimpleDateFormat("yyyy'\u5e74'MM'\u6708'dd'\u65e5'HH:mm", Locale.JAPAN)
                            : new SimpleDateFormat("yyyyMMdd_HH:mm", Locale.US))
                            .format(new Date(System.currentTimeMillis()))));
                    AlertDialogBuilder builder = new AlertDialogBuilder(new ContextThemeWrapper(activity, R.style.AppMaterialTheme_All));
                    builder.setTitleText(activity.getString(R.string.inputFileNameDialogTitle));
                    // The negative button reuses this class with mode 2, and a cancel goes to
                    // BackUpCancelListener with 1, so both ways out of the name dialog close the
                    // activity rather than return to the choice list.
                    builder.setView(view).setPositiveButton("OK", new ActionClickListener2(3, activity, fileNameEdit))
                            .setNegativeButton(activity.getString(R.string.noCallText), new BackUpCallLogsClickListener(activity, 2))
                            .setOnCancelListener(new BackUpCancelListener(activity, 1));
                    Dialog inputFileNameDialog = builder.create();
                    // 4 is SOFT_INPUT_STATE_VISIBLE, so the keyboard opens together with the
                    // dialog; showSoftInput after show() then targets the name field.
                    inputFileNameDialog.getWindow().setSoftInputMode(4);
                    inputFileNameDialog.show();
                    ContactUtils.showSoftInput(activity, fileNameEdit);
                }else if(which == 1){
                    Intent intent = new Intent("android.intent.action.OPEN_DOCUMENT");
                    intent.addCategory("android.intent.category.OPENABLE");
                    intent.setType("*/*");
                    activity.importLauncher.launch(intent);
                }
                // The choice dialog is dismissed for every index, including ones other than 0 and
                // 1.
                dialog.dismiss();
                break;
            case 1:
                activity.closeWithFade();
                break;
            default:
                activity.closeWithFade();
        }
    }
}
