/*
 * Finishes setting up an AlertDialog once it is shown. It applies ContactUtils input setup, then
 * gives the positive button a ClickActionListener in mode 14 that holds this listener.
 */
package jp.com.quavetia.contactsxpro;

import android.content.DialogInterface;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import jp.com.quavetia.common.activity.ClickActionListener;
import util.ContactUtils;

public final class EditTextDialogOnShowListener implements DialogInterface.OnShowListener {
    public final ActionClickListener2 owner;
    public final AlertDialog dialog;
    public final EditText editText;
    public final int index;

    public EditTextDialogOnShowListener(ActionClickListener2 owner, final AlertDialog dialog, final EditText editText, int index) {
        this.owner = owner;
        this.dialog = dialog;
        this.editText = editText;
        this.index =index;
    }
    @Override
    public final void onShow(DialogInterface dialogInterface) {
        ContactUtils.setupDialogInput(dialog);

        // getButton returns the button only once the dialog is shown, which is why this runs in
        // onShow. Replacing the button's listener bypasses the dialog's default dismiss-on-click.
        Button positiveButton = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
        positiveButton.setOnClickListener(new ClickActionListener(this, 14));
    }
}
