/*
 * Caches a single TextView for a row so it is found only once.
 */
package jp.com.quavetia.contactsxpro;

import android.widget.TextView;

public final class TextViewHolder2 {
    public TextView text;
}
