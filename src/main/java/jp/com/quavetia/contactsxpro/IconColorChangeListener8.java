/*
 * Runs when the attached preference changes. It sets PreferenceActivity.isChangeIconColor, then
 * redraws at most the one matching checkbox among iconPrefKey + 1 to iconPrefKey + 15 with
 * ContactUtils.getOrganizationIcon. It always returns true, so the change is accepted.
 */
package jp.com.quavetia.contactsxpro;

import androidx.preference.CheckBoxPreference;
import androidx.preference.Preference;

import util.ContactUtils;

public final class IconColorChangeListener8 implements Preference.OnPreferenceChangeListener {
    public final PreferenceActivity.PreferenceAppearanceIconOrganiFragment fragment;

    public IconColorChangeListener8(PreferenceActivity.PreferenceAppearanceIconOrganiFragment preferenceAppearanceIconOrganiFragment) {
        this.fragment = preferenceAppearanceIconOrganiFragment;
    }

    @Override // androidx.preference.Preference.OnPreferenceChangeListener
    public final boolean onPreferenceChange(Preference preference, Object newValue) {
        PreferenceActivity.isChangeIconColor = true;
        PreferenceActivity.PreferenceAppearanceIconOrganiFragment preferenceAppearanceIconOrganiFragment = this.fragment;
        String stringPref = com.bumptech.glide.c_2.p(preferenceAppearanceIconOrganiFragment.iconPrefKey, "1");
        // Nothing is redrawn when the string for iconPrefKey (default "1") is "1", or when the
        // color preference reports its default color. For "3", only the checkbox keyed iconPrefKey
        // + "3" is updated. newValue is not read; the color comes from colorPreference.getValue().
        if (!"1".equals(stringPref)) {
            for (int i = 1; i < 16; i++) {
                CheckBoxPreference checkBoxPreference = (CheckBoxPreference) preferenceAppearanceIconOrganiFragment.findPreference(preferenceAppearanceIconOrganiFragment.iconPrefKey + i);
                String valueOf = String.valueOf(i);
                if (valueOf.equals(stringPref) && !preferenceAppearanceIconOrganiFragment.colorPreference.isDefaultColor() && !"1".equals(checkBoxPreference)) {
                    checkBoxPreference.setIcon(ContactUtils.getOrganizationIcon(preferenceAppearanceIconOrganiFragment.getActivity(), preferenceAppearanceIconOrganiFragment.colorPreference.getValue(), stringPref));
                }
            }
        }
        return true;
    }
}
