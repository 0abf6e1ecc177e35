/*
 * Keeps two preferences' enabled state in step with a boolean preference and always accepts the
 * change.
 */
package jp.com.quavetia.contactsxpro;

import androidx.preference.Preference;

import jp.com.quavetia.common.view.ContactsxPreference;

import net.margaritov.preference.colorpicker.ColorPickerPreference;

public final class ColorPickerEnableListener2 implements Preference.OnPreferenceChangeListener {
    public final ColorPickerPreference colorPreference;
    public final ContactsxPreference preference;

    public ColorPickerEnableListener2(ContactsxPreference preference, ColorPickerPreference colorPickerPreference) {
        this.preference = preference;
        this.colorPreference = colorPickerPreference;
    }

    @Override // androidx.preference.Preference.OnPreferenceChangeListener
    public final boolean onPreferenceChange(Preference preference, Object obj) {
        // newValue must be a Boolean: another type throws ClassCastException, and null throws
        // NullPointerException on unboxing.
        Boolean enabled = (Boolean) obj;
        boolean booleanValue = enabled.booleanValue();
        this.preference.setEnabled(booleanValue);
        // The Boolean is auto-unboxed here, the same as the line above.
        this.colorPreference.setEnabled(enabled);
        // Returning true lets the new value be stored.
        return true;
    }
}
