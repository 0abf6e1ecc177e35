/*
 * Holds the views of one contact row: the photo badge, the name and label texts, and the mail,
 * call and SMS icons.
 */
package jp.com.quavetia.contactsxpro;

import android.widget.ImageView;
import android.widget.QuickContactBadge;
import android.widget.TextView;

public final class ContactViewHolder5 {
	public QuickContactBadge photoBadge;
	public TextView nameView;
	public TextView labelView;
	public ImageView mailIconView;
	public ImageView callIconView;
	public ImageView smsIconView;
}
