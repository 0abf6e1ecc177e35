/*
 * Records the clicked background-image preference in the shared static
 * PreferenceActivity.targetImagePreference, then launches the fragment's image picker under the
 * key "allScreenBackgroundImg".
 */
package jp.com.quavetia.contactsxpro;

import androidx.preference.Preference;

public final class BackgroundImageClickListener implements Preference.OnPreferenceClickListener {
    public final PreferenceActivity.PreferenceAppearanceThemeBackgroundImageFragment fragment;
    public final ImgPreference preference;

    public BackgroundImageClickListener(PreferenceActivity.PreferenceAppearanceThemeBackgroundImageFragment fragment,
            ImgPreference preference) {
        this.fragment=fragment;
        this.preference=preference;
    }

    @Override
    public boolean onPreferenceClick(Preference pref) {
        PreferenceActivity.targetImagePreference=preference;
        PreferenceActivity.PreferenceAppearanceThemeBackgroundImageFragment.launchImagePicker(fragment, "allScreenBackgroundImg");
        // False tells androidx Preference that the click was not handled here, so its default
        // click handling still runs.
        return false;
    }

}
