/*
 * Dialog click listener whose onClick does nothing for any button or item.
 */
package jp.com.quavetia.contactsxpro;

import android.content.DialogInterface;

public final class NoOpDialogClickListener2 implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // no-op
    }
}
