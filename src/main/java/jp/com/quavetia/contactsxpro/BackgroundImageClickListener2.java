/*
 * Starts image picking when a preference row is clicked. It records the ImgPreference in
 * PreferenceActivity's static targetImagePreference, then launches the picker through the fragment
 * with a fixed key.
 */
package jp.com.quavetia.contactsxpro;

import androidx.preference.Preference;

public final class BackgroundImageClickListener2 implements Preference.OnPreferenceClickListener {
	public final ImgPreference preference;

	public final PreferenceActivity.PreferenceAppearanceThemeBackgroundImageFragment fragment;

	public BackgroundImageClickListener2(final PreferenceActivity.PreferenceAppearanceThemeBackgroundImageFragment fragment, final ImgPreference preference) {
		this.fragment = fragment;
		this.preference = preference;
	}

	@Override
	public boolean onPreferenceClick(final Preference clickedPreference) {
		// This is set before the launch, so the static field already names this preference when
		// the picker opens.
		PreferenceActivity.targetImagePreference = preference;
		PreferenceActivity.PreferenceAppearanceThemeBackgroundImageFragment.launchImagePicker(fragment, "dialpadScreenBackgroundImg");
		return false;
	}
}
