/*
 * Reacts to a change in the IM icon appearance settings by raising
 * PreferenceActivity.isChangeIconColor and recolouring at most one of twelve icon preferences,
 * keyed iconPrefix1 to iconPrefix12. The chosen index comes from c_2.p, called with the fragment's
 * iconPrefix and "1", not from newValue. An icon is recoloured only when that index is not "1" and
 * the fragment's colorPicker is not at its default colour.
 */
package jp.com.quavetia.contactsxpro;

import androidx.preference.CheckBoxPreference;
import androidx.preference.Preference;

import com.bumptech.glide.c_2;

import util.ContactUtils;

public final class AppearanceIconChangeListener implements Preference.OnPreferenceChangeListener {
    public final PreferenceActivity.PreferenceAppearanceIconImFragment fragment;

    public AppearanceIconChangeListener(PreferenceActivity.PreferenceAppearanceIconImFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onPreferenceChange(Preference preference, Object newValue) {
        PreferenceActivity.isChangeIconColor = true;
        PreferenceActivity.PreferenceAppearanceIconImFragment fragment = this.fragment;
        String iconKey = c_2.p(fragment.iconPrefix, "1");
        if (!"1".equals(iconKey)) {
            int i = 1;
            // Example: index "7" updates only iconPrefix7, and an index outside 2 to 12 leaves
            // every icon unchanged. The cast needs each found preference to be a
            // CheckBoxPreference.
            while (i < 13) {
                Preference findPreference = fragment.findPreference(fragment.iconPrefix + i);
                CheckBoxPreference checkBoxPreference = (CheckBoxPreference) findPreference;
                if (String.valueOf(i).equals(iconKey)
                        && !fragment.colorPicker.isDefaultColor()
                        && !"1".equals(checkBoxPreference)) {
                    findPreference.setIcon(ContactUtils.getImIcon(
                            fragment.getActivity(), fragment.colorPicker.getValue(), iconKey));
                }
                i++;
            }
        }
        // Returning true lets the new value be stored.
        return true;
    }
}
