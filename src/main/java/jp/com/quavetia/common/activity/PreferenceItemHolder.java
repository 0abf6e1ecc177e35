/*
 * Holds references to the title, summary and icon views of one preference row.
 */
package jp.com.quavetia.common.activity;

import android.widget.ImageView;
import android.widget.TextView;

public final class PreferenceItemHolder {
    public TextView titleView;
    public TextView summaryView;
    public ImageView iconView;

    public PreferenceItemHolder() {
    }
}
