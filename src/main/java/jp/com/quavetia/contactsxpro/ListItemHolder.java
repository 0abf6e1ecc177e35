/*
 * Holds a list row's title, subtitle and selection checkbox views for reuse.
 */
package jp.com.quavetia.contactsxpro;

import android.widget.CheckBox;
import android.widget.TextView;

public final class ListItemHolder {
    public TextView subtitleView;
    public CheckBox selectBox = null;
    public TextView titleView = null;
}
