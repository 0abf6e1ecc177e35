/*
 * Pairs an activity with an integer code in an immutable ActionCallback that adds no behaviour of
 * its own.
 */
package jp.com.quavetia.contactsxpro;

import action.ActionCallback;

public final class ActivityHolder  implements ActionCallback {
	public final int code;
	public final AdAppCompatActivity activity;

	public ActivityHolder(AdAppCompatActivity activity, int code) {
		this.code = code;
		this.activity = activity;
	}
}
