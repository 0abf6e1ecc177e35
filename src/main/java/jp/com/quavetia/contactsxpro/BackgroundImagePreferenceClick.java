/*
 * Click handler for a background-image preference that records which preference is being edited
 * and then opens the image picker.
 */
package jp.com.quavetia.contactsxpro;

import androidx.preference.Preference;

public final class BackgroundImagePreferenceClick implements Preference.OnPreferenceClickListener {
    public final PreferenceActivity.PreferenceAppearanceThemeBackgroundImageFragment fragment;
    public final ImgPreference preference;
    public BackgroundImagePreferenceClick(PreferenceActivity.PreferenceAppearanceThemeBackgroundImageFragment fragment, ImgPreference preference) {
        this.fragment = fragment;
        this.preference = preference;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        // Set before launching so that the shared static target names this preference; it holds
        // one target at a time, so the latest click wins.
        PreferenceActivity.targetImagePreference = this.preference;
        PreferenceActivity.PreferenceAppearanceThemeBackgroundImageFragment.launchImagePicker(this.fragment, "starTabBackgroundImg");
        return false;
    }

}
