/*
 * Marks the theme as changed whenever the preference changes, returning true so the new value is
 * stored.
 */
package jp.com.quavetia.contactsxpro;

import androidx.preference.Preference;

public final class ThemeChangeListener6 implements Preference.OnPreferenceChangeListener {
    @Override
    public final boolean onPreferenceChange(Preference preference, Object obj) {
        PreferenceActivity.didChangeTheme = true;
        return true;
    }
}
