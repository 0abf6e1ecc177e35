/*
 * Handles the call, message and mail buttons on a DialPadAdapter row. Mode 0 dials, mode 1 sends a
 * message, and any other mode sends mail. Each mode first removes duplicates from the entry's
 * numbers or addresses and writes the result back onto the shared CallLogEntry. With more than one
 * value left it opens a chooser tagged "1", "2" or "3"; with one value it acts directly.
 */
package jp.com.quavetia.contactsxpro;

import android.content.SharedPreferences;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import util.ContactUtils;
import jp.com.quavetia.contactsxpro.CallLogEntry;
import app.model.PrefixSettings;

public final class DialPadItemClickListener implements View.OnClickListener {
	public final int mode;
	public final DialPadAdapter owner;
	public final CallLogEntry item;
	public final ImageView view;

	public DialPadItemClickListener(DialPadAdapter contactsXAdapter, CallLogEntry callLogEntry, ImageView imageView, int i) {
		this.mode = i;
		this.owner = contactsXAdapter;
		this.item = callLogEntry;
		this.view = imageView;
	}

	@Override
	public final void onClick(View view) {
		int i = this.mode;
		final DialPadAdapter contactsXAdapter = this.owner;
		final CallLogEntry callLogEntry = this.item;
		String pref;
		PrefixSettings prefixSettings;
		String fixedPrefix;
		switch (i) {
			case 0:
				// A null number list makes the tap do nothing.
				if (callLogEntry.phoneNumbers != null) {
					callLogEntry.phoneNumbers = ContactUtils.removeDuplicates(callLogEntry.phoneNumbers);
					if (callLogEntry.phoneNumbers.size() > 1) {
						boolean dialMode = contactsXAdapter.activity.dialMode;
						SharedPreferences preferences = DialPadActivity.preferences;
						ContactUtils.showNumberChooser(contactsXAdapter.activity, this.view, callLogEntry.phoneNumbers, "1", callLogEntry.name, callLogEntry.flag);
					} else {
						String number = callLogEntry.phoneNumbers.get(0);
						pref = "defaultPrefixSetting";
						// Prefix stripping runs only when c_2.q returns true for the key
						// defaultPrefixSetting.
						if (com.bumptech.glide.c_2.q(pref, false)) {
							prefixSettings = ContactUtils.getPrefixSettings(contactsXAdapter.activity);
							String mobilePrefix = ContactUtils.normalizeNumber(prefixSettings.number);
							fixedPrefix = ContactUtils.normalizeNumber(prefixSettings.numberFixed);
							if (!TextUtils.isEmpty(number)) {
								// The number prefix is checked first, so the numberFixed prefix is
								// tried only when the number prefix is empty or does not start the
								// normalized number. For example, with number prefix 186 and
								// number 186-0312, the result is 0312. An empty number is dialed
								// unchanged.
								if (TextUtils.isEmpty(mobilePrefix) || ContactUtils.normalizeNumber(number).indexOf(mobilePrefix) != 0) {
									if (!TextUtils.isEmpty(fixedPrefix) && ContactUtils.normalizeNumber(number).indexOf(fixedPrefix) == 0) {
										// Example: with prefix 0120 and number 0120-555, the
										// normalized 0120555 becomes 555. The prefix is removed as
										// literal text.
										number = ContactUtils.normalizeNumber(number).substring(fixedPrefix.length());
									}
								} else {
									number = ContactUtils.normalizeNumber(number).substring(mobilePrefix.length());
								}
							}
						}
						// When no prefix matches, the original number is passed on without
						// normalization.
						ContactUtils.callNumber(contactsXAdapter.activity, callLogEntry.name, number, false);
					}
				}
				return;
			case 1:
				if (callLogEntry.phoneNumbers != null) {
					callLogEntry.phoneNumbers = ContactUtils.removeDuplicates(callLogEntry.phoneNumbers);
					if (callLogEntry.phoneNumbers.size() > 1) {
						boolean dialMode = contactsXAdapter.activity.dialMode;
						SharedPreferences preferences = DialPadActivity.preferences;
						ContactUtils.showNumberChooser(contactsXAdapter.activity, this.view, callLogEntry.phoneNumbers, "2", callLogEntry.name, callLogEntry.flag);
					} else {
						ContactUtils.sendMessage(contactsXAdapter.activity, callLogEntry.phoneNumbers.get(0));
					}
				}
				return;
			default:
				if (callLogEntry.mailAddresses != null) {
					callLogEntry.mailAddresses = ContactUtils.removeDuplicates(callLogEntry.mailAddresses);
					if (callLogEntry.mailAddresses.size() > 1) {
						boolean dialMode = contactsXAdapter.activity.dialMode;
						SharedPreferences preferences = DialPadActivity.preferences;
						ContactUtils.showNumberChooser(contactsXAdapter.activity, this.view, callLogEntry.mailAddresses, "3", callLogEntry.name, callLogEntry.flag);
					} else {
						// The first address is sent with the first entry of labels, so labels must
						// have at least one entry here.
						ContactUtils.sendEmail(contactsXAdapter.activity, new String[]{(String) callLogEntry.mailAddresses.get(0)}, 1, (String) callLogEntry.labels.get(0), callLogEntry.name);
					}
				}
				return;
		}
	}
}
