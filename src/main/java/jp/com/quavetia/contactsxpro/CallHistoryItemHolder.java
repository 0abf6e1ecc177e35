/*
 * Holds the view references of a list row: root layout, two text lines and a delete checkbox.
 */
package jp.com.quavetia.contactsxpro;

import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

public final class CallHistoryItemHolder {
	public RelativeLayout rootLayout;
	public TextView primaryText;
	public TextView secondaryText;
	public CheckBox deleteCheckbox;
}
