/*
 * Enables the color picker preference only while the watched preference's new value is the string
 * "2", and disables it for every other value.
 */
package jp.com.quavetia.contactsxpro;

import androidx.preference.Preference;

import net.margaritov.preference.colorpicker.ColorPickerPreference;

public final class ColorPickerToggleListener2 implements Preference.OnPreferenceChangeListener {
    public final ColorPickerPreference colorPicker;

    public ColorPickerToggleListener2(ColorPickerPreference preference) {
        colorPicker = preference;
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        if ("2".equals((String) newValue)) {
            colorPicker.setEnabled(true);
        } else {
            colorPicker.setEnabled(false);
        }
        // Returning true accepts and saves every new value.
        return true;
    }
}
