/*
 * Holds a row's checkbox and label views so an adapter can reuse them without looking them up
 * again.
 */
package jp.com.quavetia.contactsxpro;

import android.widget.TextView;

import jp.com.quavetia.common.view.ContactsxCheckBox;

public final class CheckableRowHolder {
        public ContactsxCheckBox checkBox;
        public TextView labelView;
    }
