/*
 * Dialog click listener that ignores the index given to its constructor, keeps no state and does
 * nothing on click.
 */
package jp.com.quavetia.contactsxpro;

import android.content.DialogInterface;

public final class NoOpIndexDialogClickListener implements DialogInterface.OnClickListener {
    public NoOpIndexDialogClickListener(int i) {
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
    }
}
