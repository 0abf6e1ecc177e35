/*
 * Sets the static PreferenceActivity.didChangeTheme flag on any theme preference change and always
 * accepts the new value.
 */
package jp.com.quavetia.contactsxpro;

import androidx.preference.Preference;

public final class ThemeChangeListener3 implements Preference.OnPreferenceChangeListener {
    @Override
    public final boolean onPreferenceChange(Preference preference, Object obj) {
        PreferenceActivity.didChangeTheme = true;
        return true;
    }
}
