/*
 * Holds the icon and two text views of a contact row.
 */
package jp.com.quavetia.contactsxpro;

import android.widget.ImageView;
import android.widget.TextView;

public final class ContactRowViewHolder {
    public ImageView icon;
    public TextView primaryText;
    public TextView secondaryText;
}
