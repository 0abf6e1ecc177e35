/*
 * Checks changes to the tab-visibility checkboxes by calling PreferenceActivity.isTabAllDisable on
 * the three tab preferences. When that returns false, the change is vetoed and a warning toast is
 * shown; otherwise the change is accepted.
 */
package jp.com.quavetia.contactsxpro;

import androidx.preference.CheckBoxPreference;
import androidx.preference.Preference;

import jp.com.quavetia.contactsx.R;
import util.ContactUtils;

public final class TabAllDisableListener2 implements Preference.OnPreferenceChangeListener {

    public final PreferenceActivity.PreferenceAppearanceShowTabFragment fragment;
    public final CheckBoxPreference firstTabPref;
    public final CheckBoxPreference secondTabPref;
    public final CheckBoxPreference thirdTabPref;
    public TabAllDisableListener2(PreferenceActivity.PreferenceAppearanceShowTabFragment fragment, final CheckBoxPreference firstTabPref, final CheckBoxPreference secondTabPref, final CheckBoxPreference thirdTabPref) {
        this.fragment = fragment;
        this.firstTabPref = firstTabPref;
        this.secondTabPref = secondTabPref;
        this.thirdTabPref = thirdTabPref;
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        // This runs before the new value is stored, so the three checkboxes still hold their
        // earlier states and newValue is not consulted.
        final boolean  ok = PreferenceActivity.isTabAllDisable(firstTabPref, secondTabPref, thirdTabPref);
        if (!ok) {
            ContactUtils.showToast(this.fragment.getActivity(), this.fragment.getString(R.string.tabAllDisableWarning));
            // Returning false leaves the checkbox at its previous value.
            return false;
        }
        return true;
    }

}
