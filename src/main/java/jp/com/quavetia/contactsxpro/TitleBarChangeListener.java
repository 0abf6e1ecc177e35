/*
 * Can veto a list-preference change that would leave the title bar with no content. The new value
 * is combined with the current values of five other list preferences, and an empty result rejects
 * the change after showing a warning dialog.
 */
package jp.com.quavetia.contactsxpro;

import util.ContactUtils;

import android.text.TextUtils;

import androidx.fragment.app.Fragment;
import androidx.preference.ListPreference;
import androidx.preference.Preference;

import jp.com.quavetia.contactsx.R;

public final class TitleBarChangeListener implements Preference.OnPreferenceChangeListener {
    public final ListPreference firstPreference;
    public final ListPreference secondPreference;
    public final ListPreference thirdPreference;
    public final ListPreference fourthPreference;
    public final ListPreference fifthPreference;
    /**
     * When true, the empty-result check is skipped and every change is accepted.
     */
    public final boolean hideTitleBar;
    public final PreferenceActivity.PreferenceFunctionFragment fragment;

    public TitleBarChangeListener(final PreferenceActivity.PreferenceFunctionFragment fragment, final ListPreference firstPreference, final ListPreference secondPreference, final ListPreference thirdPreference, final ListPreference fourthPreference, final ListPreference fifthPreference, final boolean hideTitleBar) {
        this.fragment = fragment;
        this.firstPreference = firstPreference;
        this.secondPreference = secondPreference;
        this.thirdPreference = thirdPreference;
        this.fourthPreference = fourthPreference;
        this.fifthPreference = fifthPreference;
        this.hideTitleBar = hideTitleBar;
    }

    @Override
    public boolean onPreferenceChange(Preference changedPreference, Object o) {
        final Fragment fragment = this.fragment;

        // The changed preference has not stored its value yet when this runs, so the new value o
        // is passed directly. It goes in the fourth slot, between thirdPreference and
        // fourthPreference.
        final String result = ContactUtils.combineTitleValues(fragment.getActivity(), firstPreference.getValue(), secondPreference.getValue(),
                thirdPreference.getValue(), (String) o,
                fourthPreference.getValue(), fifthPreference.getValue());
        // TextUtils.isEmpty treats both null and "" as empty.
        if (!hideTitleBar && TextUtils.isEmpty(result)) {
            ContactUtils.showAlertDialog(fragment.getActivity(), fragment.getString(R.string.showTitleBarWarningTitle), fragment.getString(R.string.showTitleBarWarningMess));
            // Returning false keeps the preference at its old value.
            return false;
        }
        return true;
    }
}
