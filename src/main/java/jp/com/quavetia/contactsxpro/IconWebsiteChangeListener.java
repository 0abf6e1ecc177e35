/*
 * Reacts to a preference change by flagging that icon colors changed. When the string c_2.p
 * returns for the fragment's prefix and "1" is not "1", it tints the matching checkbox
 * preference's icon with the color picker's value. It always returns true, so the change is kept.
 */
package jp.com.quavetia.contactsxpro;

import androidx.preference.CheckBoxPreference;
import androidx.preference.Preference;

import util.ContactUtils;

public final class IconWebsiteChangeListener implements Preference.OnPreferenceChangeListener {
    public final PreferenceActivity.PreferenceAppearanceIconWebsiteFragment fragment;

    public IconWebsiteChangeListener(PreferenceActivity.PreferenceAppearanceIconWebsiteFragment preferenceAppearanceIconWebsiteFragment) {
        this.fragment = preferenceAppearanceIconWebsiteFragment;
    }

    @Override
    public final boolean onPreferenceChange(Preference preference, Object obj) {
        PreferenceActivity.isChangeIconColor = true;
        // The new value obj is never read; the decision depends only on what c_2.p returns.
        String stringPref = com.bumptech.glide.c_2.p(this.fragment.prefix, "1");
        if (!"1".equals(stringPref)) {
            int i = 1;
            // Checks keys prefix+1 through prefix+10 and updates only the one whose number equals
            // the returned string, e.g. "3" updates prefix+3, and only when the picker holds a
            // non-default color.
            while (i < 11) {
                CheckBoxPreference checkBoxPreference = (CheckBoxPreference) this.fragment.findPreference(this.fragment.prefix + i);
                if (String.valueOf(i).equals(stringPref) && !this.fragment.colorPicker.isDefaultColor() && !"1".equals(checkBoxPreference)) {
                    checkBoxPreference.setIcon(ContactUtils.getWebsiteIcon(this.fragment.getActivity(), this.fragment.colorPicker.getValue(), stringPref));
                }
                i++;
            }
        }
        return true;
    }
}
