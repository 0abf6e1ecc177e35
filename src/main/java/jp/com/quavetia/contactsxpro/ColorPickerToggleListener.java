/*
 * Opens a colour picker dialog when a preference is clicked, but only while a companion checkbox
 * is ticked.
 */
package jp.com.quavetia.contactsxpro;

import androidx.preference.CheckBoxPreference;
import androidx.preference.Preference;

import net.margaritov.preference.colorpicker.ColorPickerPreference;

public final class ColorPickerToggleListener implements Preference.OnPreferenceClickListener {
    public final CheckBoxPreference checkBox;
    public final ColorPickerPreference colorPicker;

    public ColorPickerToggleListener(CheckBoxPreference checkBox, ColorPickerPreference colorPicker) {
        this.checkBox = checkBox;
        this.colorPicker = colorPicker;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        // Returns true only when the dialog was shown, which marks the click as handled. An
        // unticked checkbox shows nothing and leaves the click unhandled.
        if (this.checkBox.isChecked()) {
            this.colorPicker.showDialog(null);
            return true;
        }
        return false;
    }
}
