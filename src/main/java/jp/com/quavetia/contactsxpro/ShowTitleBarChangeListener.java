/*
 * Rejects a list-preference change that would leave the title bar text empty while showTitleBar is
 * false. ContactUtils.buildTitleBarText builds the candidate text from the current values of five
 * other list preferences plus the proposed value. If that text is empty and the flag is off, a
 * warning dialog is shown and the change is refused.
 */
package jp.com.quavetia.contactsxpro;

import android.text.TextUtils;

import androidx.fragment.app.Fragment;
import androidx.preference.ListPreference;
import androidx.preference.Preference;

import jp.com.quavetia.contactsx.R;
import util.ContactUtils;

public final class ShowTitleBarChangeListener implements Preference.OnPreferenceChangeListener {
    public final ListPreference footerPref;
    public final PreferenceActivity.PreferenceFunctionFragment fragment;
    public final ListPreference furiganaPref;
    public final ListPreference headerPref;
    public final ListPreference namePref;
    public final ListPreference phoneticPref;
    /**
     * Fixed at construction; later changes to the title-bar setting do not reach this listener.
     */
    public final boolean showTitleBar;

    public ShowTitleBarChangeListener(PreferenceActivity.PreferenceFunctionFragment fragment, ListPreference namePref, ListPreference furiganaPref, ListPreference phoneticPref, ListPreference headerPref, ListPreference footerPref, boolean showTitleBar) {
        this.fragment = fragment;
        this.namePref = namePref;
        this.furiganaPref = furiganaPref;
        this.phoneticPref = phoneticPref;
        this.headerPref = headerPref;
        this.footerPref = footerPref;
        this.showTitleBar = showTitleBar;
    }

    @Override // androidx.preference.Preference.OnPreferenceChangeListener
    public final boolean onPreferenceChange(Preference preference, Object newValue) {
        // newValue must be a String; it goes last, after the five current values.
        String string = ContactUtils.buildTitleBarText(this.fragment.getActivity(), this.namePref.getValue(), this.furiganaPref.getValue(), this.phoneticPref.getValue(), this.headerPref.getValue(), this.footerPref.getValue(), (String) newValue);
        // TextUtils.isEmpty treats null as empty. With showTitleBar false and "" built, the
        // warning shows; with showTitleBar true, any text is accepted.
        if (!this.showTitleBar && TextUtils.isEmpty(string)) {
            Fragment callHistoryPreferenceActivity = this.fragment;
            ContactUtils.showWarningDialog(callHistoryPreferenceActivity.getActivity(), callHistoryPreferenceActivity.getString(R.string.showTitleBarWarningTitle), callHistoryPreferenceActivity.getString(R.string.showTitleBarWarningMess));
            // Returning false keeps the previous value stored.
            return false;
        }
        return true;
    }
}
