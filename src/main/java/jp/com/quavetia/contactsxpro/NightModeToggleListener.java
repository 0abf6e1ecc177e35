/*
 * Preference click listener that flips the app-wide AppCompat night mode between yes and no, then
 * retitles the stored preference to offer the opposite mode.
 */
package jp.com.quavetia.contactsxpro;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.preference.Preference;

public final class NightModeToggleListener implements Preference.OnPreferenceClickListener {
    public final Preference preference;

    public NightModeToggleListener(Preference preference) {
        this.preference = preference;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        int currentMode = AppCompatDelegate.getDefaultNightMode();
        // Only MODE_NIGHT_YES counts as dark, so any other mode, including follow-system, switches
        // to night mode on click.
        if (AppCompatDelegate.MODE_NIGHT_YES == currentMode) {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
            this.preference.setTitle("ダークモードにする");
        } else {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
            this.preference.setTitle("ライトモードにする");
        }
        return false;
    }
}
