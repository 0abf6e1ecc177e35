package jp.com.quavetia.contactsxpro;

import android.view.View;

/**
 * Click on a row or its checkbox in the checkable list of mode 0 (MultiModeListAdapter), whose
 * first entry stands for all: position 0 flips every entry, any other position only itself. Both
 * click targets (kind 0 checkbox, 1 row) do the same.
 */
public final class CheckableClickListener implements View.OnClickListener {
	public final int kind;
	public final MultiModeListAdapter owner;
	public final int position;

	/**
	 * The fields are final, so a row that is rebound to another position needs a new listener
	 * rather than an updated one.
	 */
	public CheckableClickListener(MultiModeListAdapter owner, int position, int kind) {
		this.kind = kind;
		this.owner = owner;
		this.position = position;
	}

	@Override
	public final void onClick(View v) {
		MultiModeListAdapter.reverseChecked(owner, position);
	}
}
