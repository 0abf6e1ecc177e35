/*
 * Sets PreferenceActivity.didChangeTheme whenever the attached preference changes, and returns
 * true so the new value is stored.
 */
package jp.com.quavetia.contactsxpro;

import androidx.preference.Preference;

//changed theme
public final class ThemeChangeListener2 implements Preference.OnPreferenceChangeListener{

    @Override
    public final boolean onPreferenceChange(final Preference preference, final Object o) {
        PreferenceActivity.didChangeTheme = true;
        return true;
    }

}
