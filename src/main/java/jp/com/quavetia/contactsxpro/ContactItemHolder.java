/*
 * Groups the title, subtitle and checkbox views of one list row.
 */
package jp.com.quavetia.contactsxpro;

import android.widget.CheckBox;
import android.widget.TextView;

public final class ContactItemHolder {
    public TextView title;
    public TextView subtitle;
    public CheckBox checkBox;
}
