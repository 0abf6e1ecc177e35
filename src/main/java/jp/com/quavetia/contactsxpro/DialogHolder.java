package jp.com.quavetia.contactsxpro;

import androidx.appcompat.app.AlertDialog;

/** Holds a {@link ShowDialogPreferenceClickListener} together with the dialog it shows. */
public final class DialogHolder implements Marker2 {
    /**
     * Keeps the listener that created the dialog alongside it.
     */
    public final ShowDialogPreferenceClickListener owner;
    public final AlertDialog dialog;

    public DialogHolder(ShowDialogPreferenceClickListener owner, AlertDialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }
}
