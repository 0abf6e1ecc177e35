/*
 * A dialog click listener that does nothing. The constructor's mode argument is ignored.
 */
package jp.com.quavetia.contactsxpro;

import android.content.DialogInterface;

public final class NoOpDialogClickListener5 implements DialogInterface.OnClickListener {
	public NoOpDialogClickListener5(int mode) {
	}

	@Override
	public final void onClick(DialogInterface dialogInterface, int i) {
	}
}
