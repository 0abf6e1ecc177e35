/*
 * Preference click listener that makes the fragment run setAccountVisible, then returns false so
 * the preference's default click handling still runs.
 */
package jp.com.quavetia.contactsxpro;

import androidx.preference.Preference;

public final class AccountVisibilityClickListener implements Preference.OnPreferenceClickListener {
    public final PreferenceActivity.PreferenceFunctionFragment fragment;

    public AccountVisibilityClickListener(PreferenceActivity.PreferenceFunctionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        fragment.setAccountVisible();
        return false;
    }
}
