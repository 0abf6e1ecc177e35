/*
 * On a colour change, sets PreferenceActivity.isChangeIconColor and redraws the icon of the
 * check-box preference whose number matches the style string from c_2.p. Candidates run from
 * prefix+1 to prefix+12.
 */
package jp.com.quavetia.contactsxpro;

import androidx.preference.CheckBoxPreference;
import androidx.preference.Preference;

import com.bumptech.glide.c_2;

import util.ContactUtils;

/**
 * Marks the icon color as changed and recolours the icon preference that matches the selected
 * icon style.
 */
public final class IconColorChangeListener9 implements Preference.OnPreferenceChangeListener {
    public final PreferenceActivity.PreferenceAppearanceIconSmsFragment fragment;

    public IconColorChangeListener9(PreferenceActivity.PreferenceAppearanceIconSmsFragment f) { this.fragment = f; }

    @Override
    public final boolean onPreferenceChange(Preference preference, Object newValue) {
        PreferenceActivity.isChangeIconColor = true;
        PreferenceActivity.PreferenceAppearanceIconSmsFragment f1 = fragment;
        String style = c_2.p(f1.prefix, "1"); //$NON-NLS-1$ //$NON-NLS-2$
        // A style of "1" skips all redrawing. Flagging the colour change above still happens.
        if (!"1".equals(style)) { //$NON-NLS-1$
            // i runs from 1 to 12, matching keys prefix+"1" through prefix+"12". Only the key
            // whose number equals style is redrawn; for example, style "3" recolours prefix+"3".
            for (int i = 1; i < 13; i++) {
                CheckBoxPreference p = (CheckBoxPreference) f1.findPreference(f1.prefix + i);
                if (String.valueOf(i).equals(style)) {
                    // A default colour from the picker leaves the icon as it is.
                    if (!f1.colorPicker.isDefaultColor()) {
                        if (!"1".equals(p)) { //$NON-NLS-1$
                            // The icon is built from the picker's current value, not from
                            // newValue.
                            p.setIcon(ContactUtils.getIconDrawable(fragment.getActivity(), f1.colorPicker.getValue(), style));
                        }
                    }
                }
            }
        }
        // Always accepts the change.
        return true;
    }
}
