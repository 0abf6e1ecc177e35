/*
 * Keeps two preferences in step with a switch: when it changes, both the ContactsxPreference and
 * the color picker preference are enabled or disabled to match the new value. Returning true lets
 * the change be saved.
 */
package jp.com.quavetia.contactsxpro;

import androidx.preference.Preference;

import jp.com.quavetia.common.view.ContactsxPreference;

import net.margaritov.preference.colorpicker.ColorPickerPreference;

public final class ColorPickerEnableListener implements Preference.OnPreferenceChangeListener {
    public final ContactsxPreference contactsPreference;
    public final ColorPickerPreference colorPreference;
    public ColorPickerEnableListener(ContactsxPreference preference
        ,ColorPickerPreference _colorPreference){
        super();
        this.contactsPreference = preference;
        this.colorPreference = _colorPreference;
    }
    @Override
    public final boolean onPreferenceChange(Preference preference, Object newValue) {
        // newValue must be a Boolean; the unboxing cast throws on null or any other type.
        boolean enabled = (boolean)newValue;
        this.contactsPreference.setEnabled(enabled);
        this.colorPreference.setEnabled(enabled);
        return true;
    }
}
