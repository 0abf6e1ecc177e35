/*
 * Rejects a checkbox change, after showing a warning message, when
 * PreferenceActivity.isTabAllDisable returns false for the three tab checkboxes; otherwise it
 * accepts the change.
 */
package jp.com.quavetia.contactsxpro;

import androidx.fragment.app.Fragment;
import androidx.preference.CheckBoxPreference;
import androidx.preference.Preference;

import jp.com.quavetia.contactsx.R;
import util.ContactUtils;

public final class TabAllDisableChangeListener2 implements Preference.OnPreferenceChangeListener {
    public final CheckBoxPreference contactsPref;
    public final PreferenceActivity.PreferenceAppearanceShowTabFragment fragment;
    public final CheckBoxPreference callPref;
    public final CheckBoxPreference mailPref;

    public TabAllDisableChangeListener2(PreferenceActivity.PreferenceAppearanceShowTabFragment fragment, CheckBoxPreference contactsPref, CheckBoxPreference callPref, CheckBoxPreference mailPref) {
        this.fragment = fragment;
        this.contactsPref = contactsPref;
        this.callPref = callPref;
        this.mailPref = mailPref;
    }

    @Override // androidx.preference.Preference.OnPreferenceChangeListener
    public final boolean onPreferenceChange(Preference preference, Object newValue) {
        // newValue is never read. The test sees the checkboxes as they stand before this change is
        // stored, because change listeners run before the new value is saved.
        if (!PreferenceActivity.isTabAllDisable(this.contactsPref, this.callPref, this.mailPref)) {
            Fragment nameButtonTextActivity = this.fragment;
            // The message is shown first, and then returning false leaves the checkbox unchanged.
            ContactUtils.showMessage(nameButtonTextActivity.getActivity(), nameButtonTextActivity.getString(R.string.tabAllDisableWarning));
            return false;
        }
        return true;
    }
}
