/*
 * Refreshes the memo icon of one numbered checkbox preference when the icon color preference
 * changes, and first sets the static flag PreferenceActivity.isChangeIconColor.
 */
package jp.com.quavetia.contactsxpro;

import androidx.preference.CheckBoxPreference;
import androidx.preference.Preference;

import util.ContactUtils;

public final class IconColorChangeListener7 implements Preference.OnPreferenceChangeListener {
    public final PreferenceActivity.PreferenceAppearanceIconMemoFragment fragment;

    public IconColorChangeListener7(PreferenceActivity.PreferenceAppearanceIconMemoFragment preferenceAppearanceIconMemoFragment) {
        this.fragment = preferenceAppearanceIconMemoFragment;
    }

    @Override
    public final boolean onPreferenceChange(Preference preference, Object obj) {
        PreferenceActivity.isChangeIconColor = true;
        PreferenceActivity.PreferenceAppearanceIconMemoFragment preferenceAppearanceIconMemoFragment = this.fragment;
        Preference checkBoxPreference;
        // stringPref is the result of c_2.p called with the fragment's prefix and "1". When it
        // equals "1", no icon is changed.
        String stringPref = com.bumptech.glide.c_2.p(preferenceAppearanceIconMemoFragment.prefix, "1");
        if (!"1".equals(stringPref)) {
            // Walks the keys prefix+"1" through prefix+"10". Only the key whose number equals
            // stringPref gets a new icon, and only when colorPref is not at its default color. For
            // example, "4" updates prefix+"4".
            for (int i = 1; i < 11; i++) {
                checkBoxPreference = (CheckBoxPreference) preferenceAppearanceIconMemoFragment.findPreference(preferenceAppearanceIconMemoFragment.prefix + i);
                if (String.valueOf(i).equals(stringPref) && !preferenceAppearanceIconMemoFragment.colorPref.isDefaultColor() && !"1".equals(checkBoxPreference)) {
                    checkBoxPreference.setIcon(ContactUtils.createMemoIcon(preferenceAppearanceIconMemoFragment.getActivity(), preferenceAppearanceIconMemoFragment.colorPref.getValue(), stringPref));
                }
            }
        }
        // Returning true lets the preference store the new value.
        return true;
    }
}
