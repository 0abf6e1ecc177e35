/*
 * Dialog button listener whose onClick does nothing, leaving any closing of the dialog to the
 * dialog itself.
 */
package jp.com.quavetia.contactsxpro;

import android.content.DialogInterface;

public final class EmptyDialogClickListener2 implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
    }
}
