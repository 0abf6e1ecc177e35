/*
 * When the event-edit dialog opens, it is restyled and its positive button gets a
 * ClickActionListener built with this listener and code 6. The listener's fields keep the
 * fragment, entry, spinner, flag, type array, text field and event list given at construction.
 */
package jp.com.quavetia.contactsxpro;

import android.content.DialogInterface;
import android.content.res.TypedArray;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.appcompat.app.AlertDialog;

import java.util.ArrayList;
import java.util.List;

import jp.com.quavetia.common.activity.ClickActionListener;
import jp.com.quavetia.contactsxpro.EventEntry;
import util.ContactUtils;

public final class DialogShowListener3 implements DialogInterface.OnShowListener {
    public final ContactEditFragment owner;
    public final AlertDialog dialog;
    public final EventEntry item;
    public final Spinner spinner;
    public final boolean flag;
    public final TypedArray array;
    public final EditText text;
    public final List events;

    public DialogShowListener3(ContactEditFragment contactEditFragment, AlertDialog alertDialog, EventEntry eventEntry, Spinner spinner, boolean bl, TypedArray typedArray, EditText editText, ArrayList arrayList) {
        this.owner = contactEditFragment;
        this.dialog = alertDialog;
        this.item = eventEntry;
        this.spinner = spinner;
        this.flag = bl;
        this.array = typedArray;
        this.text = editText;
        this.events = arrayList;
    }

    @Override
    public final void onShow(DialogInterface dialogInterface) {
        AlertDialog dialog = this.dialog;
        // Called here because the dialog's buttons and views exist only once it is shown.
        ContactUtils.applyDialogStyle(dialog);
        // Replaces the positive button's handler once the dialog is shown.
        dialog.getButton(-1).setOnClickListener(new ClickActionListener(this, 6));
    }
}
