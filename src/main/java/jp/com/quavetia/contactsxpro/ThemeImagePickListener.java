/*
 * Starts picking a background image for its ImgPreference. It first stores the preference in the
 * static PreferenceActivity.targetImagePreference, so the field is set before the picker launches
 * with the "searchTabBackgroundImg" key. It returns false so the default click handling still
 * runs.
 */
package jp.com.quavetia.contactsxpro;

import androidx.preference.Preference;

public final class ThemeImagePickListener implements Preference.OnPreferenceClickListener{
        public final PreferenceActivity.PreferenceAppearanceThemeBackgroundImageFragment fragment;
        public final ImgPreference preference;
        public ThemeImagePickListener(final PreferenceActivity.PreferenceAppearanceThemeBackgroundImageFragment target,final ImgPreference pre){
            fragment=target;
            preference=pre;
        }

        @Override
        public boolean onPreferenceClick(Preference arg0) {
            PreferenceActivity.targetImagePreference=preference;
            PreferenceActivity.PreferenceAppearanceThemeBackgroundImageFragment.launchImagePicker(fragment,"searchTabBackgroundImg");
            return false;
        }

}
