/*
 * Styles an input AlertDialog when it appears and hands its positive button to a
 * ClickActionListener in mode 18. This object is passed along, so its public dialog, field and
 * initial text are reachable from there.
 */
package app.incall.listeners;

import util.ContactUtils;

import android.content.DialogInterface;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import jp.com.quavetia.common.activity.ClickActionListener;


public final class InputDialogShowListener implements DialogInterface.OnShowListener {

    public final AlertDialog dialog;
    public final EditText input;
    public final String initialText;

    public InputDialogShowListener(AlertDialog alertDialog, EditText editText, String str) {
        this.dialog = alertDialog;
        this.input = editText;
        this.initialText = str;
    }

    @Override
    public final void onShow(DialogInterface dialogInterface) {
        AlertDialog dialog = this.dialog;
        ContactUtils.styleDialog(dialog);
        // getButton(-1) returns the positive button, which exists only once the dialog is shown.
        // Setting its listener directly replaces the default one, which would dismiss the dialog.
        dialog.getButton(-1).setOnClickListener(new ClickActionListener(this, 18));
    }
}
