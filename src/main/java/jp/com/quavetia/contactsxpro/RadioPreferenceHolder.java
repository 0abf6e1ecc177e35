package jp.com.quavetia.contactsxpro;

import android.widget.TextView;

import jp.com.quavetia.common.view.ContactsxRadioButtonPreference;

/**
 * ViewHolder for ListView.
 */
public final class RadioPreferenceHolder {
	/**
	 * A radio button which indicates whether the user selects.
	 */
	public ContactsxRadioButtonPreference checkBox;

	/**
	 * A TextView that display name.
	 */
	public TextView label;
}
