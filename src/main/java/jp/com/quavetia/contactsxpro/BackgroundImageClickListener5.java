/*
 * Preference click handler that stores the clicked image preference in PreferenceActivity's shared
 * static field, then starts the fragment's image picker under the "groupTabBackgroundImg" key.
 */
package jp.com.quavetia.contactsxpro;

import androidx.preference.Preference;

/**
 * Starts the background image pick for the group tab.
 */
public final class BackgroundImageClickListener5 implements Preference.OnPreferenceClickListener {
    public final PreferenceActivity.PreferenceAppearanceThemeBackgroundImageFragment fragment;
    public final ImgPreference preference;

    public BackgroundImageClickListener5(PreferenceActivity.PreferenceAppearanceThemeBackgroundImageFragment fragment, ImgPreference preference) {
        this.fragment = fragment;
        this.preference = preference;
    }

    @Override
    public final boolean onPreferenceClick(Preference clicked) {
        // Set before the picker starts, so the static field names this preference while the pick
        // is under way.
        PreferenceActivity.targetImagePreference = this.preference;
        PreferenceActivity.PreferenceAppearanceThemeBackgroundImageFragment.launchImagePicker(this.fragment, "groupTabBackgroundImg");
        // False tells the Preference framework that the click was not handled here.
        return false;
    }
}
