/*
 * Reacts to a new icon colour by raising PreferenceActivity.isChangeIconColor. When the value read
 * for fragment.prefKey is not "1", it also repaints the icon of the CheckBoxPreference whose key
 * is prefKey followed by that value, for values 2 to 9.
 */
package jp.com.quavetia.contactsxpro;

import android.graphics.drawable.Drawable;

import androidx.preference.CheckBoxPreference;
import androidx.preference.Preference;

import util.ContactUtils;

public final class IconColorChangeListener implements Preference.OnPreferenceChangeListener {
	public final PreferenceActivity.PreferenceAppearanceIconAddressFragment fragment;

	public IconColorChangeListener(final PreferenceActivity.PreferenceAppearanceIconAddressFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public boolean onPreferenceChange(final Preference preference, final Object color) {
		// The flag is raised on every change before any check, and the method always returns true,
		// so the change is never refused.
		PreferenceActivity.isChangeIconColor = true;
		CheckBoxPreference pref = null;
		final String addressPreferenceValue = com.bumptech.glide.c_2.p(fragment.prefKey, "1");
		if (!"1".equals(addressPreferenceValue)) {
			for (int i = 1; i < 10; i++) {
				final String defaultValue = String.valueOf(i);
				// Every key from prefKey1 to prefKey9 is looked up, but only the one whose number
				// equals the stored value is repainted.
				pref = (CheckBoxPreference) fragment.findPreference(fragment.prefKey + i);
				if (defaultValue.equals(addressPreferenceValue)) {
					if (!fragment.colorPicker.isDefaultColor() && !"1".equals(pref)) {
						// The colour comes from colorPicker.getValue(), not from the color
						// argument, and is paired with the stored value string.
						Drawable icon = ContactUtils.createIconDrawable(fragment.getActivity(), fragment.colorPicker.getValue(),
								addressPreferenceValue);
						pref.setIcon(icon);
					}
				}
			}
		}
		return true;
	}
}
