/*
 * Builds lists that start out filled. One constructor holds the single entry at index which of a
 * NicknameChoiceListener's entries. The other holds the strings "-1", "-2" and "-3", and every
 * mode adds them in that same order.
 */
package jp.com.quavetia.contactsxpro;

import java.util.ArrayList;

public final class DefaultChoiceList extends ArrayList<Object> {
	public DefaultChoiceList(final NicknameChoiceListener listener, final int which) {
		add(listener.entries.get(which));
	}

	public DefaultChoiceList(final int mode) {
		switch (mode) {
			case 1:
				add("-1");
				add("-2");
				add("-3");
				break;
			case 2:
				add("-1");
				add("-2");
				add("-3");
				break;
			default:
				add("-1");
				add("-2");
				add("-3");
				break;
		}
	}
}
