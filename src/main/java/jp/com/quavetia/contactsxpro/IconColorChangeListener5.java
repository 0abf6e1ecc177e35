/*
 * Reacts to a change of the icon color preference by raising PreferenceActivity.isChangeIconColor
 * and repainting the selected group icon checkbox in the fragment. It uses the fragment's color
 * picker value and a selection key returned by c_2.p for the fragment prefix.
 */
package jp.com.quavetia.contactsxpro;

import androidx.preference.CheckBoxPreference;
import androidx.preference.Preference;

import com.bumptech.glide.c_2;

import util.ContactUtils;

/**
 * 色変更時のリスナー
 */
public final class IconColorChangeListener5 implements Preference.OnPreferenceChangeListener {

    public final PreferenceActivity.PreferenceAppearanceIconGroupFragment fragment;

    public IconColorChangeListener5(PreferenceActivity.PreferenceAppearanceIconGroupFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onPreferenceChange(Preference preference, Object newValue) {
        // 色が変更された場合
        PreferenceActivity.isChangeIconColor = true;
        PreferenceActivity.PreferenceAppearanceIconGroupFragment fragment = this.fragment;
        // When the selection is "1", no icon is redrawn; otherwise the loop over checkboxes 1 to
        // 10 redraws only the one whose suffix matches, so key "4" touches prefix + "4".
        String key = c_2.p(fragment.prefix, "1");
        if(!"1".equals(key)) {
            for (int i = 1; i < 11; i++) {
                Preference icon = (CheckBoxPreference) fragment.findPreference(fragment.prefix + i);
                if (String.valueOf(i).equals(key)) {
                    // A picker still on its default color leaves the icon as it is.
                    if (!fragment.colorPicker.isDefaultColor()) {
                        if(!"1".equals(icon)) {
                            icon.setIcon(ContactUtils.getGroupIcon(fragment.getActivity(), fragment.colorPicker.getValue()
                                    , key));
                        }
                    }
                }
            }
        }

        // The new value is always accepted.
        return true;
    }
}
