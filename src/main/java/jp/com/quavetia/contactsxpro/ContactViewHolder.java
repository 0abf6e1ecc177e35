/*
 * Plain holder for one contact row's check box, date, photo badge, name and number views, with no
 * logic of its own.
 */
package jp.com.quavetia.contactsxpro;

import android.widget.CheckBox;
import android.widget.QuickContactBadge;
import android.widget.TextView;

public final class ContactViewHolder {
    public CheckBox checkBox;
    public TextView dateView;
    public QuickContactBadge photoBadge;

    public TextView nameView;
    public TextView numberView;
}
