package app.dialog;

import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import util.ContactUtils;

/**
 * Show listener of the dialogs built by AlertDialogBuilder; code picks what runs once the dialog is
 * shown.
 */
public final class BaseFragment implements DialogInterface.OnShowListener {
    public final int code;
    public final Object owner;
    public final AlertDialog dialog;

    public BaseFragment(Object owner, AlertDialog dialog, int code) {
        this.code = code;
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public final void onShow(DialogInterface dialogInterface) {
        // Every code, not only 2, reaches the button styling. A code that needs other behaviour
        // must get its own case before default.
        switch (this.code) {
            // 2: AlertDialogBuilder. The buttons exist only once the dialog is shown, so they are
            // styled here.
            case 2:
            default:
                ContactUtils.styleDialogButtons(this.dialog);
                break;
        }
    }
}
