/*
 * Sets PreferenceActivity.didChangeTheme on any change to its preference and always accepts the
 * new value.
 */
package jp.com.quavetia.contactsxpro;

import androidx.preference.Preference;

public final class ThemeChangeListener5 implements Preference.OnPreferenceChangeListener {
    @Override
    public final boolean onPreferenceChange(Preference preference, Object newValue) {
        PreferenceActivity.didChangeTheme = true;
        return true;
    }
}
