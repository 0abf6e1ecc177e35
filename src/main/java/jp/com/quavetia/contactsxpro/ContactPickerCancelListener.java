/*
 * Closes ContactPickerActivity when its dialog is cancelled. The mode decides whether the default
 * exit animation is kept.
 */
package jp.com.quavetia.contactsxpro;

import android.content.DialogInterface;

public final class ContactPickerCancelListener implements DialogInterface.OnCancelListener {
	public final int mode;
	public final ContactPickerActivity activity;

	public ContactPickerCancelListener(ContactPickerActivity contactPickerActivity, int i) {
		this.mode = i;
		this.activity = contactPickerActivity;
	}

	@Override
	public final void onCancel(DialogInterface dialogInterface) {
		int i = this.mode;
		ContactPickerActivity contactPickerActivity;
		switch (i) {
			case 0:
				this.activity.finishAfterTransition();
				return;
			case 1:
				contactPickerActivity = this.activity;
				contactPickerActivity.finishAfterTransition();
				// Passing 0, 0 suppresses the exit animation. Only modes 1 and 2 do this; every
				// other mode finishes with the normal transition.
				contactPickerActivity.overridePendingTransition(0, 0);
				return;
			case 2:
				contactPickerActivity = this.activity;
				contactPickerActivity.finishAfterTransition();
				contactPickerActivity.overridePendingTransition(0, 0);
				return;
			case 3:
				this.activity.finishAfterTransition();
				return;
			case 4:
				this.activity.finishAfterTransition();
				return;
			default:
				this.activity.finishAfterTransition();
				return;
		}
	}
}
