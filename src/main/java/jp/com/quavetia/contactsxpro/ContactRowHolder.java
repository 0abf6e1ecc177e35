/*
 * Holds references to one row's name TextView and ContactsxCheckBox.
 */
package jp.com.quavetia.contactsxpro;

import android.widget.TextView;

import jp.com.quavetia.common.view.ContactsxCheckBox;

public final class ContactRowHolder {
    public TextView nameView;
	public ContactsxCheckBox checkBox;
}
