/*
 * Handles a preference click by passing "0" to c_2.t under both the notShowAdStartTime and
 * notShowAdEndTime keys.
 */
package jp.com.quavetia.contactsxpro;

import androidx.preference.Preference;

public final class AdSettingsResetClickListener implements Preference.OnPreferenceClickListener {
    @Override
    public final boolean onPreferenceClick(Preference preference) {
        com.bumptech.glide.c_2.t("notShowAdStartTime", "0");
        com.bumptech.glide.c_2.t("notShowAdEndTime", "0");
        // Returning false reports the click as unhandled, so the preference's default click
        // behavior still runs.
        return false;
    }
}
