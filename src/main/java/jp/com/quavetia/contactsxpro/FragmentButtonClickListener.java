package jp.com.quavetia.contactsxpro;

import android.view.View;

import util.ContactUtils;

/**
 * Routes the detail screen's buttons by mode: 0 to 2 are guarded by canHandleClick, any other mode
 * opens the contact menu.
 */
public final class FragmentButtonClickListener implements View.OnClickListener {
	public final int mode;
	public final ContactDetailFragment fragment;

	public FragmentButtonClickListener(ContactDetailFragment contactDetailFragment, int i) {
		this.mode = i;
		this.fragment = contactDetailFragment;
	}

	@Override
	public final void onClick(View view) {
		int i = this.mode;
		ContactDetailFragment contactDetailFragment = this.fragment;
		switch (i) {
			case 0:
				if (contactDetailFragment.canHandleClick()) {
					// In copy/share mode the primary button shows the copy/share dialog instead of
					// running the action.
					if (contactDetailFragment.copyShareMode) {
						ContactDetailFragment.showCopyShareDialog(contactDetailFragment);
					} else if (contactDetailFragment.contactDetail != null && contactDetailFragment.contactDetail.data != null) {
						contactDetailFragment.performPrimaryAction();
					}
				}
				return;
			case 1:
				if (contactDetailFragment.canHandleClick()) {
					contactDetailFragment.performSecondaryAction();
				}
				return;
			case 2:
				if (contactDetailFragment.canHandleClick()) {
					contactDetailFragment.performTertiaryAction();
				}
				return;
			default:
				// The menu opens without the canHandleClick check.
				ContactUtils.showContactMenu(contactDetailFragment.getActivity(), contactDetailFragment.contactKey, contactDetailFragment.contactDetail);
				return;
		}
	}
}
