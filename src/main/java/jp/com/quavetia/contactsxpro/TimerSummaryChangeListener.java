/*
 * Keeps a timer list preference's summary in step with its chosen value, using the fragment's
 * formatSummary with the stored key.
 */
package jp.com.quavetia.contactsxpro;

import androidx.preference.Preference;

import jp.com.quavetia.common.view.ContactsxListPreference;

public final class TimerSummaryChangeListener implements Preference.OnPreferenceChangeListener {
    public final PreferenceActivity.PreferenceFunctionPhoneCallTimerFragment fragment;
    public final ContactsxListPreference listPreference;
    public final String key;

    public TimerSummaryChangeListener(
            PreferenceActivity.PreferenceFunctionPhoneCallTimerFragment fragment,
            ContactsxListPreference listPreference,
            String key) {
        this.fragment = fragment;
        this.listPreference = listPreference;
        this.key = key;
    }

    @Override
    public final boolean onPreferenceChange(Preference preference, Object newValue) {
        // The new value is parsed as a decimal int from its string form, so "30" gives 30. A
        // non-numeric or null value makes parseInt throw NumberFormatException.
        int timerValue = Integer.parseInt(String.valueOf(newValue));

        PreferenceActivity.PreferenceFunctionPhoneCallTimerFragment fragment = this.fragment;
        String summary = fragment.formatSummary(timerValue, this.key);
        // The summary is set on the stored listPreference, not on the preference argument.
        // Returning true lets the value be saved.
        this.listPreference.setSummary(summary);

        return true;
    }
}
