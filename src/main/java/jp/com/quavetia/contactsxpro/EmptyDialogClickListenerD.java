/*
 * Dialog click listener whose onClick does nothing with the dialog or the chosen item.
 */
package jp.com.quavetia.contactsxpro;

import android.content.DialogInterface;

/** ダイアログ用の空クリックリスナ。 */
public final class EmptyDialogClickListenerD implements DialogInterface.OnClickListener {
	@Override public void onClick(DialogInterface dialog, int which) {}
}
