/*
 * Plain holder pairing a title TextView with a ContactsxCheckBoxPreference2 view reference.
 */
package jp.com.quavetia.contactsxpro;

import android.widget.TextView;

import jp.com.quavetia.common.view.ContactsxCheckBoxPreference2;

public final class CheckPreferenceHolder {
	public TextView title;
	public ContactsxCheckBoxPreference2 checkPreference;
}
