/*
 * Keeps the color of a SIM text preference in step with two settings: a color picker, and a
 * checkbox that chooses between the picker's color and the app's primary color. The type of the
 * new value tells which setting changed.
 */
package jp.com.quavetia.contactsxpro;

import androidx.preference.CheckBoxPreference;
import androidx.preference.Preference;

import jp.com.quavetia.common.view.ContactsxSimCustomTextPreference;

import net.margaritov.preference.colorpicker.ColorPickerPreference;

public final class SimTextPreferenceChangeListener implements Preference.OnPreferenceChangeListener {
    public final CheckBoxPreference checkBox;
    public final ColorPickerPreference colorPreference;
    public final ContactsxSimCustomTextPreference simTextPreference;

    public SimTextPreferenceChangeListener(ContactsxSimCustomTextPreference contactsxSimCustomTextPreference, CheckBoxPreference checkBoxPreference, ColorPickerPreference colorPickerPreference) {
        this.simTextPreference = contactsxSimCustomTextPreference;
        this.checkBox = checkBoxPreference;
        this.colorPreference = colorPickerPreference;
    }

    @Override
    public final boolean onPreferenceChange(Preference preference, Object obj) {
        // An Integer value, as a color picker sends, is applied as is.
        if (obj instanceof Integer) {
            this.simTextPreference.setColor((Integer) obj);
        } else if (obj instanceof Boolean) {
            // For a Boolean, true switches to the picker's stored color and false falls back to
            // ContactsApplication's primaryColor.
            if (((Boolean) obj).booleanValue()) {
                this.simTextPreference.setColor(Integer.valueOf(this.colorPreference.getValue()));
            } else {
                this.simTextPreference.setColor(ContactsApplication.getInstance().primaryColor);
            }
        }
        // The new value is always accepted.
        return true;
    }
}
