/*
 * Holds the title text, icon image and subtitle text views of one call log row, set from outside.
 */
package jp.com.quavetia.contactsxpro;

import android.widget.ImageView;
import android.widget.TextView;

public final class CallLogItemViewHolder {

    public TextView title;
    public ImageView icon;
    public TextView subtitle;

}
