/*
 * Reacts to a call icon colour change by raising a shared flag on PreferenceActivity. It then
 * refreshes the icon of the currently selected call icon checkbox in the fragment.
 */
package jp.com.quavetia.contactsxpro;

import androidx.preference.CheckBoxPreference;
import androidx.preference.Preference;

import util.ContactUtils;

public final class IconColorChangeListener3 implements Preference.OnPreferenceChangeListener {
    public final PreferenceActivity.PreferenceAppearanceIconCallFragment fragment;

    public IconColorChangeListener3(PreferenceActivity.PreferenceAppearanceIconCallFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onPreferenceChange(Preference preference, Object obj) {
        // Set first, so the flag is raised even when no icon gets refreshed.
        PreferenceActivity.isChangeIconColor = true;
        PreferenceActivity.PreferenceAppearanceIconCallFragment preferenceAppearanceIconCallFragment = this.fragment;
        // Reads the current selection using keyPrefix with default "1", and a value of "1" updates
        // no checkbox. Otherwise only the checkbox keyed keyPrefix plus the matching digit from 1
        // to 9 is updated, for example keyPrefix3 for "3". That update happens only when the
        // colour preference holds a non-default colour.
        String stringPref = com.bumptech.glide.c_2.p(preferenceAppearanceIconCallFragment.keyPrefix, "1");
        if (!"1".equals(stringPref)) {
            for (int i = 1; i < 10; i++) {
                CheckBoxPreference checkBoxPreference = (CheckBoxPreference) preferenceAppearanceIconCallFragment.findPreference(preferenceAppearanceIconCallFragment.keyPrefix + i);
                if (String.valueOf(i).equals(stringPref)) {
                    if (!preferenceAppearanceIconCallFragment.colorPreference.isDefaultColor()) {
                        if (!"1".equals(checkBoxPreference)) {
                            checkBoxPreference.setIcon(ContactUtils.getCallIcon(preferenceAppearanceIconCallFragment.getActivity(), preferenceAppearanceIconCallFragment.colorPreference.getValue(), stringPref));
                        }
                    }
                }
            }
        }
        // Returning true lets the new value be stored.
        return true;
    }
}
