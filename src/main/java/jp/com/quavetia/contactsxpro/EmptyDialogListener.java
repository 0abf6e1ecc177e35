/*
 * Dialog click listener whose click handler does nothing. The constructor's int argument is not
 * kept.
 */
package jp.com.quavetia.contactsxpro;

import android.content.DialogInterface;

public final class EmptyDialogListener implements DialogInterface.OnClickListener {

    public EmptyDialogListener(final int which) {
    }

    @Override
    public void onClick(DialogInterface dialog, int button) {
    }
}
