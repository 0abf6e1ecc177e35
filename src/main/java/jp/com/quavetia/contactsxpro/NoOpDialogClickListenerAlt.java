/*
 * Dialog click listener whose onClick does nothing for any button or item, whatever mode it was
 * built with.
 */
package jp.com.quavetia.contactsxpro;

import android.content.DialogInterface;

public final class NoOpDialogClickListenerAlt implements DialogInterface.OnClickListener {
    public NoOpDialogClickListenerAlt(int mode) {
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // no-op
    }
}
