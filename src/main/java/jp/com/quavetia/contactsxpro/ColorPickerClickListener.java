/*
 * Opens a color picker dialog on click, but only while a related checkbox preference is checked.
 */
package jp.com.quavetia.contactsxpro;

import androidx.preference.CheckBoxPreference;
import androidx.preference.Preference;

import net.margaritov.preference.colorpicker.ColorPickerPreference;

public final class ColorPickerClickListener implements Preference.OnPreferenceClickListener {
    public final CheckBoxPreference checkBoxPreference;
    public final ColorPickerPreference colorPickerPreference;

    public ColorPickerClickListener(CheckBoxPreference checkBoxPreference, ColorPickerPreference colorPickerPreference) {
        this.checkBoxPreference = checkBoxPreference;
        this.colorPickerPreference = colorPickerPreference;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        // Returning true marks the click as handled once the dialog is shown; with the box
        // unchecked, false leaves the click unhandled and no dialog opens.
        if (this.checkBoxPreference.isChecked()) {
            this.colorPickerPreference.showDialog(null);
            return true;
        }
        return false;
    }
}
