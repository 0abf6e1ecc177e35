/*
 * Handles a dialog click for a checkbox preference. Mode 0 calls `c_2.u` with "selectedIconColor"
 * and true. It then ticks the given preference, or calls
 * `PreferenceActivity.replaceToPreferenceActivity` when none was given. Any other mode only makes
 * that `PreferenceActivity` call, and only when the preference is null.
 */
package jp.com.quavetia.contactsxpro;

import android.content.DialogInterface;

import androidx.preference.CheckBoxPreference;

public final class PreferenceDialogClickListener implements DialogInterface.OnClickListener {
	public final int mode;
	public final CheckBoxPreference preference;
	public PreferenceDialogClickListener(CheckBoxPreference instance, int m) {
		mode = m;
		preference = instance;
	}

	@Override
	public void onClick(final DialogInterface dialog, final int which) {
		switch (mode) {
		case 0:
			com.bumptech.glide.c_2.u("selectedIconColor", true);
			if(preference == null) {
				PreferenceActivity.replaceToPreferenceActivity();
			} else {
				preference.setChecked(true);
			}
			break;
		default:
			if(preference == null) {
				PreferenceActivity.replaceToPreferenceActivity();
			}
			break;
		}
	}
}
