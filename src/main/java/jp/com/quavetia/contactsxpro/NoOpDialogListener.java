/*
 * Dialog button handler that does nothing, so pressing the button only dismisses the dialog.
 */
package jp.com.quavetia.contactsxpro;

import android.content.DialogInterface;

public final class NoOpDialogListener implements DialogInterface.OnClickListener {
        @Override
        public void onClick(DialogInterface dialog, int which) {
        }
    }
