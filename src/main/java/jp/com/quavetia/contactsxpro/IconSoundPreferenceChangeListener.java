/*
 * Preference change handler for the icon-sound screen that always accepts the change and sets
 * PreferenceActivity.isChangeIconColor. When c_2.p for fragment.iconKey returns something other
 * than "1", the matching numbered checkbox preference gets a sound icon in the colour preference's
 * value.
 */
package jp.com.quavetia.contactsxpro;

import util.ContactUtils;

import androidx.preference.CheckBoxPreference;
import androidx.preference.Preference;

public final class IconSoundPreferenceChangeListener implements Preference.OnPreferenceChangeListener {
    public final PreferenceActivity.PreferenceAppearanceIconSoundFragment fragment;

    public IconSoundPreferenceChangeListener(PreferenceActivity.PreferenceAppearanceIconSoundFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onPreferenceChange(Preference preference, Object newValue) {
        PreferenceActivity.isChangeIconColor = true;
        // newValue is not read; the selection comes from the c_2.p call with "1" as its second
        // argument.
        String defValue = com.bumptech.glide.c_2.p(fragment.iconKey, "1");
        if (!"1".equals(defValue)) {
            // not default value, set icon
            for (int i = 1; i < 11; i++) {
                CheckBoxPreference pref = (CheckBoxPreference) fragment.findPreference(fragment.iconKey + i);
                if (String.valueOf(i).equals(defValue)) {
                    if (!fragment.colorPreference.isDefaultColor() && !"1".equals(pref)) {
                        pref.setIcon(ContactUtils.getSoundIcon(fragment.getActivity(), fragment.colorPreference.getValue(), defValue));
                    }
                }
            }
        }
        // Returning true lets the preference store the new value.
        return true;
    }
}
