/*
 * Handles a click on an image preference. It first stores the preference in PreferenceActivity's
 * static targetImagePreference, then has the background image fragment launch the image picker for
 * the groupMemberListScreenBackgroundImg key.
 */
package jp.com.quavetia.contactsxpro;

import androidx.preference.Preference;

public final class BackgroundImageClickListener3 implements Preference.OnPreferenceClickListener{

    public final PreferenceActivity.PreferenceAppearanceThemeBackgroundImageFragment fragment;
    public final ImgPreference preference;
    public BackgroundImageClickListener3(
        PreferenceActivity.PreferenceAppearanceThemeBackgroundImageFragment fragment
        ,ImgPreference preference
    ){
        super();
        this.fragment = fragment;
        this.preference = preference;
    }
    @Override
    public final boolean onPreferenceClick(Preference preference) {
        // The target goes into a static field before the picker starts, so it stays reachable
        // after this listener returns.
        PreferenceActivity.targetImagePreference = this.preference;
        PreferenceActivity.PreferenceAppearanceThemeBackgroundImageFragment.launchImagePicker(this.fragment, "groupMemberListScreenBackgroundImg");
        // Returning false tells the preference framework this listener did not fully handle the
        // click.
        return false;
    }


}
