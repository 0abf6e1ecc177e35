package jp.com.quavetia.contactsxpro;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

/** Holds a {@link ShowDialogPreferenceClickListener} together with the dialog it shows. */
public final class DialogHolder implements Marker2 {
    /**
     * Keeps the listener that created the dialog alongside it.
     */
    public final ShowDialogPreferenceClickListener owner;
    public final AlertDialog dialog;
    /**
     * The dialog's own context, used to hide the keyboard before the dialog is dismissed.
     */
    public final Context context;

    public DialogHolder(ShowDialogPreferenceClickListener owner, AlertDialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
        this.context = dialog.getContext();
    }
}
