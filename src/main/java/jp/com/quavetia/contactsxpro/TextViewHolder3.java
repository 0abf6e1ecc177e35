/*
 * Holds one text view reference for a list item.
 */
package jp.com.quavetia.contactsxpro;

import android.widget.TextView;

public final class TextViewHolder3 {

	/**
	 * アイテム名を保持するテキストビュー
	 */
	public TextView textView;

}
