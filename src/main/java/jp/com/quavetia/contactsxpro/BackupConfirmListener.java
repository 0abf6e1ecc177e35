package jp.com.quavetia.contactsxpro;

import android.content.DialogInterface;
import android.widget.EditText;

/**
 * OK of the settings-backup name dialog: asks for the document to write, under the typed name.
 */
public final class BackupConfirmListener implements DialogInterface.OnClickListener {
    public final BackupNameDialogListener owner;
    public final EditText fileName;

    public BackupConfirmListener(BackupNameDialogListener owner, EditText fileName) {
        this.owner = owner;
        this.fileName = fileName;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The text is passed unchanged, so an empty or untrimmed name reaches the launcher as
        // typed.
        owner.launcher.launch(fileName.getText().toString());
    }
}
