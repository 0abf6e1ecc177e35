/*
 * Wires the dialog's two buttons once the dialog is shown. It keeps the dialog, two inputs, the
 * activity and two flags for the click listeners, which each receive this binder.
 */
package app.contacts.dialog;

import android.app.Activity;
import android.content.DialogInterface;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;

public final class DialogButtonBinder implements DialogInterface.OnShowListener {
    public final AlertDialog dialog;
    public final EditText firstInput;
    public final EditText secondInput;
    public final Activity activity;
    public final boolean returnResult;
    public final boolean finishActivity;

    public DialogButtonBinder(AlertDialog dialog, EditText firstInput, FragmentActivity activity, EditText secondInput, boolean returnResult, boolean finishActivity) {
        this.dialog = dialog;
        this.firstInput = firstInput;
        this.activity = activity;
        this.secondInput = secondInput;
        this.returnResult = returnResult;
        this.finishActivity = finishActivity;
    }

    @Override
    public final void onShow(DialogInterface dialog) {
        AlertDialog alertDialog = this.dialog;
        // The buttons exist only after the dialog is shown, hence onShow; -1 and -2 are the
        // positive and negative buttons. Setting the button view's own click listener replaces the
        // dialog's handling, so a click no longer dismisses the dialog by itself.
        alertDialog.getButton(-1).setOnClickListener(new BlockNumberClickListener(this, 0));
        alertDialog.getButton(-2).setOnClickListener(new BlockNumberClickListener(this, 1));
    }
}
