/*
 * Attaches the delete confirmation listeners to a ContactDetailFragment2 dialog once it is shown,
 * using one of two listener classes depending on type. Setting listeners directly on the Button
 * views replaces the dialog's default handling, so a tap no longer dismisses the dialog by itself.
 */
package jp.com.quavetia.contactsxpro;

import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import util.ContactUtils;

public final class DialogShowListener implements DialogInterface.OnShowListener {
    public final int type;
    public final AlertDialog dialog;
    public final ContactDetailFragment2 presenter;

    public DialogShowListener(ContactDetailFragment2 contactDetailFragment2, AlertDialog alertDialog, int i) {
        this.type = i;
        this.presenter = contactDetailFragment2;
        this.dialog = alertDialog;
    }

    @Override
    public final void onShow(DialogInterface dialogInterface) {
        AlertDialog alertDialog = this.dialog;
        switch (this.type) {
            case 0:
                // The buttons exist only after the dialog is shown, so styling and listeners are
                // applied here. -1 is BUTTON_POSITIVE and -2 is BUTTON_NEGATIVE.
                ContactUtils.styleDialogButtons(alertDialog);
                alertDialog.getButton(-1).setOnClickListener(new DeleteContactClickListener(this, 0));
                alertDialog.getButton(-2).setOnClickListener(new DeleteContactClickListener(this, 1));
                break;
            default:
                ContactUtils.styleDialogButtons(alertDialog);
                alertDialog.getButton(-1).setOnClickListener(new ContactDeleteClickListener(this, 0));
                alertDialog.getButton(-2).setOnClickListener(new ContactDeleteClickListener(this, 1));
                break;
        }
    }
}
