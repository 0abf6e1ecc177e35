/*
 * Dialog button click callback with an empty body; the button it is attached to triggers no action
 * of its own.
 */
package jp.com.quavetia.contactsxpro;

import android.content.DialogInterface;

public final class DialogDismissListener implements DialogInterface.OnClickListener {
    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialog, int which) {
    }
}
