/*
 * Handles a tap on a group-name dialog list.
 */
package jp.com.quavetia.contactsxpro;

import android.content.DialogInterface;

public final class ConfirmDeleteListener implements DialogInterface.OnClickListener {
	public final GroupListFragment owner;
	public final String text;
	public final long id;

	public ConfirmDeleteListener(GroupListFragment groupListFragment, String str, long j) {
		this.owner = groupListFragment;
		this.text = str;
		this.id = j;
	}

	@Override
	public final void onClick(DialogInterface dialogInterface, int i) {
		// Only the first item (which == 0) opens the system group rename dialog with the stored
		// name and id, then dismisses. Other indexes leave the dialog open.
		if (i == 0) {
			GroupListFragment.showEditSystemGroupNameDialog(this.owner, this.text, this.id);
			dialogInterface.dismiss();
		}
	}
}
