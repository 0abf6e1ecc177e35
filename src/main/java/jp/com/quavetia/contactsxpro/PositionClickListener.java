/*
 * Toggles one row's checked state in a `MultiModeListAdapter` through its static `toggleChecked`,
 * using the position fixed at construction. Both `mode` branches do the same thing, so the mode
 * has no effect.
 */
package jp.com.quavetia.contactsxpro;

import android.view.View;

public final class PositionClickListener implements View.OnClickListener {
	public final int mode;
	public final MultiModeListAdapter owner;
	public final int position;
	public PositionClickListener(MultiModeListAdapter ownerAdapter, int pos, int m) {
		mode= m;
		owner = ownerAdapter;
		position = pos;
	}

	@Override
	public final void onClick(View v) {
		switch (mode) {
		case 0:
			MultiModeListAdapter.toggleChecked(owner, position);
			break;
		default:
			MultiModeListAdapter.toggleChecked(owner, position);
			break;
		}
	}
}
