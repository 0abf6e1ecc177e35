/*
 * Adapts a CharSequence array to a list of single-text rows, and the fixed mode chooses how each
 * row is styled. getCount and getItem both read the array safely, and getItemAt returns null
 * instead of throwing when the array is null or the position is out of range. getView inflates
 * simple_list_item once per recycled row, styles its text view by mode and caches it in a holder
 * stored as the view tag. On every call it sets the text and reapplies the row padding.
 */
package jp.com.quavetia.contactsxpro;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import jp.com.quavetia.contactsx.R;
import util.ContactUtils;

/**
 * 文字列配列の単純リストアダプタ。
 *
 * mode によって行の文字色・サイズと ViewHolder の種類を切り替える。
 */
public final class CharSequenceArrayAdapter extends ArrayAdapter {
	/**
	 * Set at construction and never changed, so every recycled view carries the holder type its
	 * own mode created. That keeps the tag casts in getView valid.
	 */
	public final int mode;
	public final Context context;
	public final CharSequence[] items;

	public CharSequenceArrayAdapter(Context context, int mode, CharSequence[] items) {
		super(context, R.layout.simple_list_item, items);
		this.mode = mode;
		this.context = context;
		this.items = items;
	}

	/**
	 * Every mode reads the same way: position 2 of a three-item array gives the third item, while
	 * position 3, a negative position or a null array gives null.
	 */
	public CharSequence getItemAt(int position) {
		switch (mode) {
		case 0:
			CharSequence string = null;
			if (items != null) {
				try {
					string = items[position];
				} catch (IndexOutOfBoundsException e) {
				}
			}
			return string;
		case 1:
			CharSequence string1 = null;
			if (items != null) {
				try {
					string1 = items[position];
				} catch (IndexOutOfBoundsException e) {
				}
			}
			return string1;
		default:
			CharSequence string2 = null;
			if (items != null) {
				try {
					string2 = items[position];
				} catch (IndexOutOfBoundsException e) {
				}
			}
			return string2;
		}
	}

	@Override
	public int getCount() {
		// A null array reports 0, so the list shows no rows instead of failing.
		switch (mode) {
		case 0:
			return items != null ? items.length : 0;
		case 1:
			return items != null ? items.length : 0;
		default:
			return items != null ? items.length : 0;
		}
	}

	@Override
	public Object getItem(int position) {
		switch (mode) {
		case 0:
			return getItemAt(position);
		case 1:
			return getItemAt(position);
		default:
			return getItemAt(position);
		}
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		switch (mode) {
		case 0:
			TextViewHolder3 holder;
			// Color and style are set only when the row is first inflated. A recycled row keeps
			// them, so only the text and padding change on each call.
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(R.layout.simple_list_item, null);
				holder = new TextViewHolder3();
				holder.textView = (TextView) convertView.findViewById(R.id.name);
				// Mode 0 takes its text color from the application's backgroundColor and keeps the
				// layout's text size.
				holder.textView.setTextColor(ContactsApplication.getInstance().backgroundColor);
				ContactUtils.applyItemStyle(holder.textView, false);
				convertView.setTag(holder);
			} else {
				holder = (TextViewHolder3) convertView.getTag();
			}
			holder.textView.setText(this.getItemAt(position));
			ContactUtils.applyRowPadding(convertView);
			return convertView;

		case 1:
			TextViewHolder holder2;
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(R.layout.simple_list_item, null);
				holder2 = new TextViewHolder();
				holder2.textView = (TextView) convertView.findViewById(R.id.name);
				holder2.textView.setTextSize(ContactsApplication.getInstance().fontSize);
				// 黒文字で固定する
				holder2.textView.setTextColor(Color.BLACK);
				ContactUtils.applyItemStyle(holder2.textView, false);
				convertView.setTag(holder2);
			} else {
				holder2 = (TextViewHolder) convertView.getTag();
			}
			holder2.textView.setText(this.getItemAt(position));
			ContactUtils.applyRowPadding(convertView);
			return convertView;

		default:
			TitleViewHolder holder3;
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(R.layout.simple_list_item, null);
				holder3 = new TitleViewHolder();
				holder3.titleView = (TextView) convertView.findViewById(R.id.name);
				holder3.titleView.setTextSize(ContactsApplication.getInstance().fontSize);
				// 黒文字で固定する
				holder3.titleView.setTextColor(Color.BLACK);
				ContactUtils.applyItemStyle(holder3.titleView, false);
				convertView.setTag(holder3);
			} else {
				holder3 = (TitleViewHolder) convertView.getTag();
			}
			holder3.titleView.setText(this.getItemAt(position));
			ContactUtils.applyRowPadding(convertView);
			return convertView;
		}
	}
}
