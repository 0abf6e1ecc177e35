/*
 * Plain holder for one title TextView, with no logic.
 */
package jp.com.quavetia.contactsxpro;

import android.widget.TextView;

public final class TitleViewHolder {
    public TextView titleView;
}
