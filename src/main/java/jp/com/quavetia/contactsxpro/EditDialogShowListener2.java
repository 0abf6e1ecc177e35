/*
 * Takes over the positive button of a GroupListFragment dialog once shown, routing clicks to
 * ClickActionListener code 10.
 */
package jp.com.quavetia.contactsxpro;

import android.content.DialogInterface;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import jp.com.quavetia.common.activity.ClickActionListener;

public final class EditDialogShowListener2 implements DialogInterface.OnShowListener {
    public final AlertDialog dialog;

	public final long rowId;
	
	public final GroupListFragment owner;

	public final EditText input;

	public EditDialogShowListener2(GroupListFragment groupListFragment,
			AlertDialog d, long id, EditText et) {
		owner = groupListFragment;
		dialog = d;
		rowId = id;
		input = et;
	}

	@Override
	public void onShow(DialogInterface dialog) {
		// Runs after show because getButton returns null before then; the replaced listener stops
		// the button from dismissing by itself.
		this.dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(
                new ClickActionListener(this, 10));
    }
}
