/*
 * Sets PreferenceActivity.didChangeTheme whenever the attached preference changes, and returns
 * true so the new value is accepted and stored.
 */
package jp.com.quavetia.contactsxpro;

import androidx.preference.Preference;

public final class ThemeChangeListener4 implements Preference.OnPreferenceChangeListener {
    public ThemeChangeListener4() {
    }

    @Override // androidx.preference.Preference.OnPreferenceChangeListener
    public final boolean onPreferenceChange(Preference preference, Object newValue) {
        PreferenceActivity.didChangeTheme = true;
        return Boolean.TRUE.booleanValue();
    }
}
