/*
 * Records any change to this preference in the static PreferenceActivity.didChangeTheme flag and
 * accepts the new value.
 */
package jp.com.quavetia.contactsxpro;

import androidx.preference.Preference;

public final class ThemeChangeListener implements Preference.OnPreferenceChangeListener {
    @Override
    public final boolean onPreferenceChange(Preference preference, Object newValue) {
        PreferenceActivity.didChangeTheme = true;
        return true;
    }
}
