/*
 * Checks toggles of the title-bar checkbox and keeps its summaries naming the stored title.
 * Turning it off is refused with a warning dialog when title is null or empty. Otherwise the off
 * summary is set and a second warning naming the title is shown, and the change is kept. Turning
 * it on only sets the on summary.
 */
package jp.com.quavetia.contactsxpro;

import android.text.TextUtils;

import androidx.preference.CheckBoxPreference;
import androidx.preference.Preference;

import jp.com.quavetia.contactsx.R;
import util.ContactUtils;

public final class TitleBarToggleListener implements Preference.OnPreferenceChangeListener {

    public final CheckBoxPreference preference;
    public final String title;
    public final PreferenceActivity.PreferenceAppearanceFragment fragment;
    public TitleBarToggleListener(final PreferenceActivity.PreferenceAppearanceFragment fragment, final String title, final CheckBoxPreference preference) {
        this.fragment = fragment;
        this.title = title;
        this.preference = preference;
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        // newValue is unboxed as a Boolean, so this listener fits only two-state preferences.
        final boolean val = (Boolean) newValue;
        if (!val) {
            if (TextUtils.isEmpty(title)) {
                ContactUtils.showAlertDialog(this.fragment.getActivity(), this.fragment.getString(R.string.showTitleBarWarningTitle), this.fragment.getString(R.string.showTitleBarWarningMess));
                // Refusing the change keeps the checkbox checked, so the title bar cannot be
                // hidden without a title.
                return false;
            }
            this.preference.setSummaryOff(this.fragment.getString(R.string.showTitleBarOffSummary, this.title));
            ContactUtils.showAlertDialog(this.fragment.getActivity(), this.fragment.getString(R.string.showTitleBarWarningTitle), this.fragment.getString(R.string.showTitleBarWarningMess2, this.title));
        } else {
            this.preference.setSummaryOn(this.fragment.getString(R.string.showTitleBarOnSummary, this.title));
        }
        // Both the accepted off path, which still shows its warning, and the on path store the new
        // value.
        return true;
    }

}
