/*
 * Runs the configured long-press action for a MainActivity shortcut icon.
 */
package jp.com.quavetia.contactsxpro;

import android.view.View;
import android.widget.ImageView;

import util.ContactUtils;

public final class LongPressShortcutListener implements View.OnLongClickListener {
	public final int mode;
	public final MainActivity activity;
	public final ImageView view;

	public LongPressShortcutListener(MainActivity mainActivity, ImageView imageView, int i) {
		this.mode = i;
		this.activity = mainActivity;
		this.view = imageView;
	}

	@Override
	public final boolean onLongClick(View view) {
		int i = this.mode;
		MainActivity mainActivity;
		String stringPref;
		switch (i) {
			case 0:
				mainActivity = this.activity;
				stringPref = "longpressAdd";
				// Mode 0 passes the value c_2.p returns for longpressAdd with "1", and any other
				// mode uses longpressDialpad with "2". Returning true consumes the long press, so
				// no ordinary click follows.
				ContactUtils.performLongPressAction(mainActivity, com.bumptech.glide.c_2.p(stringPref, "1"), this.view);
				return true;
			default:
				mainActivity = this.activity;
				stringPref = "longpressDialpad";
				ContactUtils.performLongPressAction(mainActivity, com.bumptech.glide.c_2.p(stringPref, "2"), this.view);
				return true;
		}
	}
}
