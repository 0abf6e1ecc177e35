/*
 * Sends a tap on a contact detail button to the matching ContactDetailFragment menu or dialog,
 * chosen by the mode fixed at construction.
 */
package jp.com.quavetia.contactsxpro;

import android.view.View;

import util.ContactUtils;

/**
 * Routes the detail screen's buttons by mode: 0 to 2 are guarded by isEditable, any other mode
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
				if (contactDetailFragment.isEditable()) {
					// In copy mode the copy/share dialog replaces the profile menu. Outside copy
					// mode the profile menu opens only when the contact and its rawContacts are
					// both non-null; otherwise the tap does nothing.
					if (contactDetailFragment.copyMode) {
						ContactDetailFragment.showCopyShareDialog(contactDetailFragment);
					} else if (contactDetailFragment.contact != null && contactDetailFragment.contact.rawContacts != null) {
						contactDetailFragment.showProfileMenu();
					}
				}
				return;
			case 1:
				if (contactDetailFragment.isEditable()) {
					contactDetailFragment.showSelectEditMenu();
				}
				return;
			case 2:
				if (contactDetailFragment.isEditable()) {
					contactDetailFragment.showAddDataMenu();
				}
				return;
			default:
				// The menu opens without the isEditable check.
				ContactUtils.showContactMenu(contactDetailFragment.getActivity(), contactDetailFragment.contactUri, contactDetailFragment.contact);
				return;
		}
	}
}
