/*
 * Dialog click listener whose click does nothing; the mode passed to the constructor is ignored.
 */
package jp.com.quavetia.contactsxpro;

import android.content.DialogInterface;

public final class NoOpDialogListener2 implements DialogInterface.OnClickListener {

    public NoOpDialogListener2(int mode) {
    }

    @Override
    public final void onClick(DialogInterface d, int which) {

    }
}
