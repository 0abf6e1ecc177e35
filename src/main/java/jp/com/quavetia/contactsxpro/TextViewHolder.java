/*
 * Mutable holder for one TextView reference.
 */
package jp.com.quavetia.contactsxpro;

import android.widget.TextView;

public final class TextViewHolder {
    public TextView textView;
}
