/*
 * Starts picking a contact detail background image when its preference is clicked, and records
 * which image preference the pick is for.
 */
package jp.com.quavetia.contactsxpro;

import androidx.preference.Preference;

public final class BackgroundImagePickListener implements Preference.OnPreferenceClickListener {
    public final ImgPreference preference;
    public final PreferenceActivity.PreferenceAppearanceThemeBackgroundImageFragment fragment;

    public BackgroundImagePickListener(PreferenceActivity.PreferenceAppearanceThemeBackgroundImageFragment fragment, ImgPreference preference) {
        this.fragment = fragment;
        this.preference = preference;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        // The target preference goes into a static field on PreferenceActivity before the picker
        // is launched under the contactDetailBackgroundImg key. Returning false reports the click
        // as not handled by this listener.
        PreferenceActivity.targetImagePreference = this.preference;
        PreferenceActivity.PreferenceAppearanceThemeBackgroundImageFragment.launchImagePicker(this.fragment, "contactDetailBackgroundImg");
        return false;
    }
}
