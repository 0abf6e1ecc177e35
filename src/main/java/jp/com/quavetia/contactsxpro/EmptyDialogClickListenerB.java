/*
 * Dialog click listener that does nothing; the resource id passed to the constructor is ignored.
 */
package jp.com.quavetia.contactsxpro;

import android.content.DialogInterface;

/** ダイアログ用の空クリックリスナ。 */
public final class EmptyDialogClickListenerB implements DialogInterface.OnClickListener {
	public EmptyDialogClickListenerB(int resId) {}
	@Override public void onClick(DialogInterface dialog, int which) {}
}
