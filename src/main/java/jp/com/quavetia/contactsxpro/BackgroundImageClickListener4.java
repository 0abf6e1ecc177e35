/*
 * Starts the image picker for a list background preference when that preference is clicked.
 */
package jp.com.quavetia.contactsxpro;

import androidx.preference.Preference;

public final class BackgroundImageClickListener4 implements Preference.OnPreferenceClickListener {
    public final PreferenceActivity.PreferenceAppearanceThemeBackgroundImageFragment fragment;
    public final ImgPreference imgPreference;

    public BackgroundImageClickListener4(PreferenceActivity.PreferenceAppearanceThemeBackgroundImageFragment preferenceAppearanceThemeBackgroundImageFragment, ImgPreference imgPreference) {
        this.fragment = preferenceAppearanceThemeBackgroundImageFragment;
        this.imgPreference = imgPreference;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        // The static target is set before the picker launches, so any later reader of
        // PreferenceActivity.targetImagePreference sees this preference.
        PreferenceActivity.targetImagePreference = this.imgPreference;
        PreferenceActivity.PreferenceAppearanceThemeBackgroundImageFragment.launchImagePicker(this.fragment, "companyListBackgroundImg");
        // Returning false reports the click as not handled.
        return false;
    }
}
