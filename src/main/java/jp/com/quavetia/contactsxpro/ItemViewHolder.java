/*
 * Holds the views of one list row, a name, a number and three layout and check box pairs, so they
 * are looked up once and reused.
 */
package jp.com.quavetia.contactsxpro;

import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

public final class ItemViewHolder {
    public LinearLayout topLayout;
    public TextView nameView;
    public TextView numberView;
    public LinearLayout firstLayout;
    public CheckBox firstCheckBox;
    public LinearLayout secondLayout;
    public CheckBox secondCheckBox;
    public LinearLayout thirdLayout;
    public CheckBox thirdCheckBox;
}
