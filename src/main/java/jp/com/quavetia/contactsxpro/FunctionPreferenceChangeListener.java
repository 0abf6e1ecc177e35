/*
 * Guards a set of six title bar ListPreferences. Before one of them changes, it combines the
 * proposed value with the current values of the other five through ContactUtils.resolveTitleBar.
 * The change is refused with an alert when that result is empty, unless valuValue is true.
 */
package jp.com.quavetia.contactsxpro;

import android.text.TextUtils;

import androidx.preference.ListPreference;
import androidx.preference.Preference;

import jp.com.quavetia.contactsx.R;
import util.ContactUtils;

public final class FunctionPreferenceChangeListener implements Preference.OnPreferenceChangeListener {
	public final PreferenceActivity.PreferenceFunctionFragment fragment;

	public final ListPreference pref1;

	public final ListPreference pref2;

	public final ListPreference pref3;

	public final ListPreference pref4;

	public final ListPreference pref5;

	/**
	 * When true, the empty-result check is skipped and every change is accepted.
	 */
	public final boolean valuValue;

	public FunctionPreferenceChangeListener(final PreferenceActivity.PreferenceFunctionFragment fragment, ListPreference pref1, ListPreference pref2, ListPreference pref3,
			ListPreference pref4, ListPreference pref5, final boolean valuValue) {
		this.fragment = fragment;
		this.pref1 = pref1;
		this.pref2 = pref2;
		this.pref3 = pref3;
		this.pref4 = pref4;
		this.pref5 = pref5;
		this.valuValue = valuValue;
	}

	/**
	 * Rejects the change and warns when no title bar item would remain.
	 */
	@Override
	public boolean onPreferenceChange(final Preference preference, final Object newValue) {
		// The proposed value goes in as the second argument, between pref1 and pref2. It must be a
		// String, or the cast throws.
		String value6 = ContactUtils.resolveTitleBar(fragment.getActivity(), pref1.getValue(), (String) newValue, pref2.getValue(),
				pref3.getValue(), pref4.getValue(), pref5.getValue());
		if (!valuValue) {
			if (TextUtils.isEmpty(value6)) {
				ContactUtils.showAlert(fragment.getActivity(), fragment.getString(R.string.showTitleBarWarningTitle),
						fragment.getString(R.string.showTitleBarWarningMess));
				// Returning false keeps the old value. Returning true lets the preference store
				// newValue.
				return false;
			}
		}
		return true;
	}

}
