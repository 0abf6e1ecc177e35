/*
 * When the label-input dialog appears, applies the dialog theme, posts a runnable to the edit text
 * 200 ms later, and installs SpinnerDialogClickListener handlers in mode 0 on the positive button
 * and mode 1 on the negative button. Both handlers receive this object, which carries the
 * fragment, dialog, input field, spinner and position they work with.
 */
package jp.com.quavetia.contactsxpro;

import android.content.DialogInterface;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.appcompat.app.AlertDialog;

import util.ContactUtils;

public final class InputDialogShowListener implements DialogInterface.OnShowListener {
	public final AddContactFragment owner;
	public final AlertDialog dialog;
	public final EditText editText;
	public final Spinner spinner;
	public final int position;

	public InputDialogShowListener(AddContactFragment fragment,
			AlertDialog dialog, EditText inputLabel, Spinner spinner,
			int position) {
		this.owner = fragment;
		this.dialog = dialog;
		this.editText = inputLabel;
		this.spinner = spinner;
		this.position = position;
	}

	@Override
    public void onShow(DialogInterface dialogInterface) {
		// This work sits in onShow because AlertDialog buttons can be fetched only after the
		// dialog is created and shown.
		ContactUtils.applyDialogTheme(dialog);
		editText.postDelayed(new com.bumptech.glide.q_2(this, 3), 200L);
		Button positive = dialog
				.getButton(DialogInterface.BUTTON_POSITIVE);
		// Setting the listener on the button itself replaces AlertDialog's default handling, so
		// the dialog no longer closes automatically on a press.
		positive.setOnClickListener(new SpinnerDialogClickListener(this,
				0));
		Button negative = dialog
				.getButton(DialogInterface.BUTTON_NEGATIVE);
		negative.setOnClickListener(new SpinnerDialogClickListener(this,
				1));
	}
}
