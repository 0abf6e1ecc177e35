/*
 * Checks a change to one of the title bar list preferences. It builds the title text from all six
 * values, with the proposed value in the fifth position. When the title bar is hidden and that
 * text would be empty, it vetoes the change with a warning.
 */
package jp.com.quavetia.contactsxpro;

import android.text.TextUtils;

import androidx.preference.ListPreference;
import androidx.preference.Preference;

import jp.com.quavetia.contactsx.R;

import util.ContactUtils;

public final class TitleBarPreferenceChangeListener2 implements Preference.OnPreferenceChangeListener {

    public final PreferenceActivity.PreferenceFunctionFragment fragment;
    public final ListPreference preference1;
    public final ListPreference preference2;
    public final ListPreference preference3;
    public final ListPreference preference4;
    public final ListPreference preference5;
    public final boolean showTitleBar;

    public TitleBarPreferenceChangeListener2(PreferenceActivity.PreferenceFunctionFragment fragment,
                                      ListPreference preference1, ListPreference preference2,
                                      ListPreference preference3, ListPreference preference4,
                                      ListPreference preference5, boolean showTitleBar) {
        this.fragment = fragment;
        this.preference1 = preference1;
        this.preference2 = preference2;
        this.preference3 = preference3;
        this.preference4 = preference4;
        this.preference5 = preference5;
        this.showTitleBar = showTitleBar;
    }

    @Override
    public final boolean onPreferenceChange(Preference preference, Object newValue) {
        PreferenceActivity.PreferenceFunctionFragment f = fragment;
        // newValue is used instead of the changed preference's getValue because the preference is
        // only updated after this listener returns true; its slot is between preference4 and
        // preference5.
        String title = ContactUtils.buildTitleBarText(f.getActivity(), preference1.getValue(), preference2.getValue(), preference3.getValue(), preference4.getValue(), (String) newValue, preference5.getValue());
        // An empty title is allowed only when showTitleBar is true.
        if(!showTitleBar && TextUtils.isEmpty(title)) {
            ContactUtils.showWarningDialog(f.getActivity(), f.getString(R.string.showTitleBarWarningTitle), f.getString(R.string.showTitleBarWarningMess));
            // Returning false rejects the change, so the preference keeps its previous value.
            return false;
        }
        return true;
    }
}
