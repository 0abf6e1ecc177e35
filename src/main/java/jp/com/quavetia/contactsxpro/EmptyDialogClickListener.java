/*
 * Dialog button listener that does nothing when it is clicked.
 */
package jp.com.quavetia.contactsxpro;

import android.content.DialogInterface;

public final class EmptyDialogClickListener implements DialogInterface.OnClickListener {
    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
