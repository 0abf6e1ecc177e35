/*
 * Handles every dialog click, for any button index, by doing nothing.
 */
package jp.com.quavetia.contactsxpro;

import android.content.DialogInterface;

public final class EmptyDialogClickListener3 implements DialogInterface.OnClickListener {
    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialog, int which) {
    }
}
