/*
 * Handles a click on a background-image preference. It records which ImgPreference is being
 * edited, then starts the image picker from the owning fragment.
 */
package jp.com.quavetia.contactsxpro;

import androidx.preference.Preference;

public final class BackgroundImagePreferenceClickListener implements Preference.OnPreferenceClickListener {
    public final PreferenceActivity.PreferenceAppearanceThemeBackgroundImageFragment fragment;
    public final ImgPreference preference;

    public BackgroundImagePreferenceClickListener(PreferenceActivity.PreferenceAppearanceThemeBackgroundImageFragment fragment, ImgPreference preference) {
        this.fragment = fragment;
        this.preference = preference;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        // Set before the picker is launched, so the shared static field already names this
        // preference while the picker is open.
        PreferenceActivity.targetImagePreference = this.preference;
        PreferenceActivity.PreferenceAppearanceThemeBackgroundImageFragment.launchImagePicker(fragment, "eventListBackgroundImg");
        // Returning false leaves the click unconsumed by this listener.
        return false;
    }
}
