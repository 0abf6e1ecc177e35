/*
 * Dialog cancel callback with an empty body; cancelling triggers no further action.
 */
package jp.com.quavetia.contactsxpro;

import android.content.DialogInterface;

public final class DialogCancelListener implements DialogInterface.OnCancelListener {
    @Override // android.content.DialogInterface.OnCancelListener
    public final void onCancel(DialogInterface dialog) {
    }
}
