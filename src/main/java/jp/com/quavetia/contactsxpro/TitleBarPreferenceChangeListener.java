/*
 * Keeps a title bar slot preference from leaving the title bar empty. On each change it builds the
 * item string from five sibling list preferences plus the proposed value. It then either accepts
 * the change or shows a warning and rejects it.
 */
package jp.com.quavetia.contactsxpro;

import android.text.TextUtils;

import androidx.preference.ListPreference;
import androidx.preference.Preference;

import jp.com.quavetia.contactsx.R;
import util.ContactUtils;

public final class TitleBarPreferenceChangeListener implements Preference.OnPreferenceChangeListener {
    public final PreferenceActivity.PreferenceFunctionFragment fragment;
    public final ListPreference firstPref;
    public final ListPreference secondPref;
    public final ListPreference thirdPref;
    public final ListPreference fourthPref;
    public final ListPreference fifthPref;
    public final boolean checkTitle;

    public TitleBarPreferenceChangeListener(PreferenceActivity.PreferenceFunctionFragment fragment, ListPreference firstPref, ListPreference secondPref, ListPreference thirdPref, ListPreference fourthPref, ListPreference fifthPref, boolean checkTitle) {
        this.fragment = fragment;
        this.firstPref = firstPref;
        this.secondPref = secondPref;
        this.thirdPref = thirdPref;
        this.fourthPref = fourthPref;
        this.fifthPref = fifthPref;
        this.checkTitle = checkTitle;
    }

    @Override
    public final boolean onPreferenceChange(Preference preference, Object obj) {
        PreferenceActivity.PreferenceFunctionFragment preferenceFunctionFragment = this.fragment;
        // The proposed value is passed in the third position, between the second and third sibling
        // values. That way the check reflects the items as they would be after the change.
        String titleBarItems = ContactUtils.getTitleBarItems(
                preferenceFunctionFragment.getActivity(),
                this.firstPref.getValue(),
                this.secondPref.getValue(),
                (String) obj,
                this.thirdPref.getValue(),
                this.fourthPref.getValue(),
                this.fifthPref.getValue());

        // A true checkTitle skips the emptiness check. Otherwise an empty item string shows the
        // warning dialog and returns false, so the preference keeps its old value.
        if (this.checkTitle || !TextUtils.isEmpty(titleBarItems)) {
            return true;
        }
        ContactUtils.showAlertDialog(preferenceFunctionFragment.getActivity(),
                preferenceFunctionFragment.getString(R.string.showTitleBarWarningTitle),
                preferenceFunctionFragment.getString(R.string.showTitleBarWarningMess));
        return false;
    }
}
