/*
 * Guards the show-tab checkboxes. Unchecking a box is refused with a warning when
 * PreferenceActivity.isTabAllDisable returns false for the three boxes. Because the listener runs
 * before the change is stored, that check sees each box's state from before this click.
 */
package jp.com.quavetia.contactsxpro;

import androidx.preference.CheckBoxPreference;
import androidx.preference.Preference;

import jp.com.quavetia.contactsx.R;
import util.ContactUtils;

public final class TabAllDisableListener implements Preference.OnPreferenceChangeListener {
    public final PreferenceActivity.PreferenceAppearanceShowTabFragment fragment;
    public final CheckBoxPreference secondTabBox;
    public final CheckBoxPreference thirdTabBox;
    public final CheckBoxPreference firstTabBox;

    public TabAllDisableListener(PreferenceActivity.PreferenceAppearanceShowTabFragment fragment, CheckBoxPreference firstTabBox, CheckBoxPreference secondTabBox, CheckBoxPreference thirdTabBox) {
        this.fragment = fragment;
        this.firstTabBox = firstTabBox;
        this.secondTabBox = secondTabBox;
        this.thirdTabBox = thirdTabBox;
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        // Checking a box is always accepted; only an unchecked value goes through the test.
        if ((boolean)(Boolean)newValue == false) {
            if (!PreferenceActivity.isTabAllDisable(firstTabBox, secondTabBox, thirdTabBox)) {
                ContactUtils.showMessage(fragment.getActivity(), fragment.getString(R.string.tabAllDisableWarning));
                // Returning false rejects the change, so the box stays checked and nothing is
                // saved.
                return false;
            }
        }
        return true;
    }
}
