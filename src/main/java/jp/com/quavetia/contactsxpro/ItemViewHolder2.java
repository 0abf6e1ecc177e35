/*
 * Plain holder pairing a title view with a check box.
 */
package jp.com.quavetia.contactsxpro;

import android.widget.CheckBox;
import android.widget.TextView;

public final class ItemViewHolder2 {
    public TextView titleView;
    public CheckBox checkBox;
}
