/*
 * Reacts to a change of the attached preference. It always sets
 * PreferenceActivity.isChangeIconColor, then redraws one mail icon checkbox with the fragment's
 * colour value. The icon is chosen by comparing the string returned for fragment.iconKey against
 * the suffixes 1 to 6; no icon is redrawn when that string is "1".
 */
package jp.com.quavetia.contactsxpro;

import com.bumptech.glide.c_2;

import androidx.preference.CheckBoxPreference;
import androidx.preference.Preference;

import util.ContactUtils;

public final class IconColorChangeListener6 implements Preference.OnPreferenceChangeListener{
    public final PreferenceActivity.PreferenceAppearanceIconMailFragment fragment;

    @Override
    public final boolean onPreferenceChange(final Preference preference, final Object o) {
        PreferenceActivity.isChangeIconColor = true;
        final PreferenceActivity.PreferenceAppearanceIconMailFragment fragment = this.fragment;
        final String stringPref = c_2.p(fragment.iconKey, "1");
        if (!"1".equals(stringPref)) {
            // recolor the icon of the selected choice
            for (int i = 1; i < 7; i++) {
                final Preference iconPreference = (CheckBoxPreference) fragment.findPreference(fragment.iconKey + i);
                if (String.valueOf(i).equals(stringPref) && !fragment.colorPreference.isDefaultColor() && !"1".equals(iconPreference)) {
                    iconPreference.setIcon(ContactUtils.getMailIcon(fragment.getActivity(), fragment.colorPreference.getValue(), stringPref));
                }
            }
        }
        // Returning true lets the new value be stored.
        return true;
    }


    public IconColorChangeListener6( final PreferenceActivity.PreferenceAppearanceIconMailFragment fragment ) {
        super();
        this.fragment = fragment;
    }

}
