/*
 * Keeps the widgets of a contact-settings dialog. Once the dialog is shown, it styles the dialog
 * and gives the positive and negative buttons PrefixDialogClickListener handlers with modes 0 and
 * 1. The fields are public and this object is passed to those handlers, so they can read the name,
 * phonetic and e-mail fields and the five check boxes through it.
 */
package jp.com.quavetia.contactsxpro;

import android.content.DialogInterface;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import util.ContactUtils;

public final class ContactSettingsShowListener implements DialogInterface.OnShowListener {
    public final AlertDialog dialog;
    public final EditText nameField;
    public final EditText phoneticField;
    public final CheckBox firstCheckBox;
    public final EditText emailField;
    public final CheckBox secondCheckBox;
    public final CheckBox thirdCheckBox;
    public final CheckBox fourthCheckBox;
    public final CheckBox fifthCheckBox;
    public final MainActivity activity;

    public ContactSettingsShowListener(MainActivity act, AlertDialog d, EditText mEtNameField,
                                       EditText mEtPhoneticField, CheckBox mCheckBoxG, EditText emailF, CheckBox mCheckBox2, CheckBox mCheckBox3,
                                       CheckBox mCheckBox4, CheckBox mCheckBox5) {
        activity = act;
        dialog = d;
        nameField = mEtNameField;
        phoneticField = mEtPhoneticField;
        firstCheckBox = mCheckBoxG;
        emailField = emailF;
        secondCheckBox = mCheckBox2;
        thirdCheckBox = mCheckBox3;
        fourthCheckBox = mCheckBox4;
        fifthCheckBox = mCheckBox5;
    }

    @Override
    public final void onShow(DialogInterface dialogInterface) {
        ContactUtils.styleDialog(dialog);
        // The buttons are reached here because the dialog is already showing. A listener set with
        // setOnClickListener replaces the AlertDialog default that dismisses the dialog on every
        // click.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE)
                .setOnClickListener(new PrefixDialogClickListener(this, 0));
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE)
                .setOnClickListener(new PrefixDialogClickListener(this, 1));
    }
}
