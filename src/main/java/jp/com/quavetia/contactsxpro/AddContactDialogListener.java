/*
 * Acts on a choice in a dialog about one name and address. Item 0 swaps the screen content for a
 * contact detail fragment built from both. Item 1 swaps it for a ContactSearchFragment that
 * carries the address as an argument, and that fragment is also stored on the activity as its
 * phoneFragment. The caller supplies an uncommitted fragment transaction, and the dialog is
 * dismissed after any click.
 */
package jp.com.quavetia.contactsxpro;

import android.content.DialogInterface;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import util.ContactUtils;

/**
 * Mode 0 handles an e-mail address, any other mode a phone number.
 */
public final class AddContactDialogListener implements DialogInterface.OnClickListener {
	public final AddContacActivity activity;

	/**
	 * onClick commits this transaction, and a FragmentTransaction can be committed only once, so
	 * each listener instance serves a single click.
	 */
	public final FragmentTransaction transaction;

	public final String address;

	public final String name;

	public final int mode;

	public AddContactDialogListener(final AddContacActivity activity, final FragmentTransaction transaction, final String name, final String address, final int mode) {
		this.mode = mode;
		this.activity = activity;
		this.transaction = transaction;
		this.name = name;
		this.address = address;
	}

	@Override
	public void onClick(final DialogInterface dialog, final int which) {
		Fragment fragment = null;

		switch(mode) {
			case 0:
				switch (which) {
					case 0:
						transaction.replace(android.R.id.content, ContactDetailFragment3.newEmailInstance(name, address));
						transaction.commit();
						break;
					case 1:
						fragment = new ContactSearchFragment();
						Bundle args1 = new Bundle();
						// The argument key tells the search fragment which kind of value it
						// received; the phone branch below uses PHONE_NUMBER instead.
						args1.putString("EMAIL_ADDRESS", address);
						fragment.setArguments(args1);
						activity.phoneFragment = (ContactSearchFragment) fragment;
						transaction.replace(android.R.id.content, fragment);
						transaction.commit();
						break;
				}
				break;
			default:
				switch (which) {
					case 0:
						transaction.replace(android.R.id.content, ContactDetailFragment3.newPhoneInstance(name, address));
						transaction.commit();
						break;
					case 1:
						// Only the phone branch hides the soft keyboard before it opens the search
						// screen.
						ContactUtils.hideSoftKeyboard(activity);
						fragment = new ContactSearchFragment();
						Bundle args = new Bundle();
						args.putString("PHONE_NUMBER", address);
						fragment.setArguments(args);
						activity.phoneFragment = (ContactSearchFragment) fragment;
						transaction.replace(android.R.id.content, fragment);
						transaction.commit();
						break;
				}
				break;
		}
		// This runs for every index, so an index other than 0 or 1 closes the dialog without
		// touching the fragments.
		dialog.dismiss();
	}

}
