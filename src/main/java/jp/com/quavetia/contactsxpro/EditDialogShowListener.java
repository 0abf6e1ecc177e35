/*
 * Once a GroupListFragment dialog is shown, colours its positive and negative buttons and replaces
 * the positive button's click handler with ClickActionListener code 9. That handler receives this
 * object and, through its fields, the fragment, dialog, contact id, name input, phone number and
 * edit flag. Setting the handler on the button after show bypasses AlertDialog's automatic
 * dismissal, so the dialog stays open unless that handler closes it.
 */
package jp.com.quavetia.contactsxpro;

import util.ContactUtils;

import android.content.DialogInterface;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import jp.com.quavetia.common.activity.ClickActionListener;

public final class EditDialogShowListener implements DialogInterface.OnShowListener {

    public final EditText nameInput;

    public final boolean isEdit;

    public final GroupListFragment owner;

    public final String phoneNumber;

    public final long contactId;

    public final AlertDialog dialog;

    public EditDialogShowListener(final GroupListFragment owner, final AlertDialog dialog, final long contactId, final EditText nameInput, final String phoneNumber, final boolean isEdit) {
        this.owner = owner;
        this.dialog = dialog;
        this.contactId = contactId;
        this.nameInput = nameInput;
        this.phoneNumber = phoneNumber;
        this.isEdit = isEdit;
    }

    @Override
    public void onShow(final DialogInterface dialogInterface) {
        final AlertDialog dialog = this.dialog;
        Button button = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
        button.setTextColor(ContactsApplication.getInstance().primaryContrastColor);
        ContactUtils.applyViewStyle(button, false);
        button.setOnClickListener(new ClickActionListener(this, 9));
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(ContactsApplication.getInstance().primaryColor);
    }
}
