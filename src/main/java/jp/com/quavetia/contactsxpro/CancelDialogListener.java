/*
 * Dialog button listener whose constructor takes a type it does not keep and whose click handler
 * does nothing.
 */
package jp.com.quavetia.contactsxpro;

import android.content.DialogInterface;

public final class CancelDialogListener implements DialogInterface.OnClickListener {

	public CancelDialogListener(int type) {
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
	}

}
