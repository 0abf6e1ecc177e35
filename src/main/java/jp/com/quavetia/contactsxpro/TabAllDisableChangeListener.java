/*
 * Change listener for the tab-visibility settings. It vetoes a checkbox change when
 * PreferenceActivity.isTabAllDisable returns false for the all-disable, search and star
 * checkboxes, and shows the user a warning instead.
 */
package jp.com.quavetia.contactsxpro;

import androidx.fragment.app.Fragment;
import androidx.preference.CheckBoxPreference;
import androidx.preference.Preference;

import jp.com.quavetia.contactsx.R;
import util.ContactUtils;

public final class TabAllDisableChangeListener implements Preference.OnPreferenceChangeListener {
    public TabAllDisableChangeListener(PreferenceActivity.PreferenceAppearanceShowTabFragment fragment
        ,CheckBoxPreference allDisableCheck
        ,CheckBoxPreference searchCheck
        ,CheckBoxPreference starCheck) {
        this.fragment = fragment;
        this.allDisableCheck = allDisableCheck;
        this.searchCheck = searchCheck;
        this.starCheck = starCheck;
    }

    public final PreferenceActivity.PreferenceAppearanceShowTabFragment fragment;

    public final CheckBoxPreference allDisableCheck;

    public final CheckBoxPreference searchCheck;

    public final CheckBoxPreference starCheck;

    public final boolean onPreferenceChange(@SuppressWarnings("unused") Preference preference, @SuppressWarnings("unused") Object newValue) {
        // The framework calls this before the new value is saved, so the checkboxes still hold
        // their old state and newValue is not consulted.
        if (!PreferenceActivity.isTabAllDisable(this.allDisableCheck, this.searchCheck, this.starCheck)) {
            final Fragment f = this.fragment;
            ContactUtils.showMessage(f.getActivity()
                    ,f.getString(R.string.tabAllDisableWarning));
            // Returning false makes the framework drop the change, leaving the checkbox as it was.
            return false;
        }
        return true;
    }
}
