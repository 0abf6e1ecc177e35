/*
 * Click listener for an image preference: it records that preference as the static target on
 * PreferenceActivity, then starts the fragment's image picker under the historyTabBackgroundImg
 * key.
 */
package jp.com.quavetia.contactsxpro;

import androidx.preference.Preference;

public final class BackgroundImagePreferenceClickListener2 implements Preference.OnPreferenceClickListener {
    public final PreferenceActivity.PreferenceAppearanceThemeBackgroundImageFragment fragment;
    public final ImgPreference preference;

    public BackgroundImagePreferenceClickListener2(PreferenceActivity.PreferenceAppearanceThemeBackgroundImageFragment fragment, ImgPreference preference) {
        this.fragment = fragment;
        this.preference = preference;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        // The stored target is the ImgPreference given to the constructor, not the Preference
        // passed to the click, and it is set before the picker starts.
        PreferenceActivity.targetImagePreference = this.preference;
        PreferenceActivity.PreferenceAppearanceThemeBackgroundImageFragment.launchImagePicker(fragment, "historyTabBackgroundImg");
        return false;
    }
}
