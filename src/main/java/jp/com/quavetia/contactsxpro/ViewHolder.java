/*
 * Mutable holder for the title and subtitle TextViews of one view.
 */
package jp.com.quavetia.contactsxpro;

import android.widget.TextView;

public final class ViewHolder {
    public TextView title;
    public TextView subtitle;
}
