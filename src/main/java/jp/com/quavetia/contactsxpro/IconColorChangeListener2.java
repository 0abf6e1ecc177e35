/*
 * Handles a change to the calendar icon color. It sets PreferenceActivity's isChangeIconColor
 * flag, then reads the value stored under the fragment's prefix key, with "1" as the default. When
 * that value is "2" to "6" and the fragment's color preference is not at its default, it redraws
 * the check box prefix+value with an icon from ContactUtils.getEventIcon. The change is always
 * accepted.
 */
package jp.com.quavetia.contactsxpro;

import androidx.preference.CheckBoxPreference;
import androidx.preference.Preference;

import util.ContactUtils;

public final class IconColorChangeListener2 implements Preference.OnPreferenceChangeListener{

    public final PreferenceActivity.PreferenceAppearanceIconCalendaFragment fragment;

    public IconColorChangeListener2(PreferenceActivity.PreferenceAppearanceIconCalendaFragment fragment)
    {
        super();
        this.fragment = fragment;
    }

    @Override
    public final boolean onPreferenceChange(Preference preference, Object newValue) {
        PreferenceActivity.isChangeIconColor = true;
        final PreferenceActivity.PreferenceAppearanceIconCalendaFragment f = this.fragment;
        String defaultMonthIconValue = com.bumptech.glide.c_2.p(f.prefix,"1");
        if(!"1".equals(defaultMonthIconValue)){
            // Keys prefix+1 to prefix+6 are checked; at most one can equal the stored value.
            for(int i=1;i < 7;i++){
                CheckBoxPreference pref = (CheckBoxPreference)this.fragment.findPreference(f.prefix+i);
                // For example, a stored value of "3" with a custom color redraws only prefix+3,
                // using the value colorPreference holds.
                if(String.valueOf(i).equals(defaultMonthIconValue) && !f.colorPreference.isDefaultColor()
                    && !"1".equals(pref)){
                    pref.setIcon(
                        ContactUtils.getEventIcon(
                            f.getActivity()
                            , f.colorPreference.getValue(), defaultMonthIconValue
                        )
                    );
                }
            }
        }
        return true;
    }

}
