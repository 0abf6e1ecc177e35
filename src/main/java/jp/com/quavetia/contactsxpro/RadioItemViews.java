/*
 * Holds the radio button and label views for one list item; both fields start null.
 */
package jp.com.quavetia.contactsxpro;

import android.widget.TextView;

import jp.com.quavetia.common.view.ContactsxRadioButton;

public final class RadioItemViews {
    public ContactsxRadioButton radioButton;
    public TextView label;
}
