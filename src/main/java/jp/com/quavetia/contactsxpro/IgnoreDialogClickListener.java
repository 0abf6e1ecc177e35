/*
 * Dialog click listener whose onClick does nothing, for dialogs that need a listener but no action
 * on click.
 */
package jp.com.quavetia.contactsxpro;

import android.content.DialogInterface;

public final class IgnoreDialogClickListener implements DialogInterface.OnClickListener {
    public IgnoreDialogClickListener() {
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int which) {
    }
}
