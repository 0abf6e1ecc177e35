/*
 * Plain holder pairing a LinearLayout container with a title TextView.
 */
package jp.com.quavetia.contactsxpro;

import android.widget.LinearLayout;
import android.widget.TextView;

public final class MailRowHolder {
	public LinearLayout container;
	public TextView title;
}
