/*
 * Keeps a group of appearance preferences in step with a master on/off switch. When the switch
 * changes, it enables or disables a checkbox, a dependent preference, four color pickers and a
 * list. Each dependent item's enabled state is worked out from the new switch value together with
 * one other condition. The listener must be registered on a Boolean-valued switch, and it keeps no
 * state beyond the seven references passed to the constructor.
 */
package jp.com.quavetia.contactsxpro;

import androidx.preference.ListPreference;
import androidx.preference.Preference;

import jp.com.quavetia.common.view.ContactsxCheckBoxPreference;
import jp.com.quavetia.common.view.ContactsxPreference;

import com.bumptech.glide.c_2;

import net.margaritov.preference.colorpicker.ColorPickerPreference;

public final class ColorPreferenceChangeListener2 implements Preference.OnPreferenceChangeListener {

    public final ContactsxCheckBoxPreference checkBoxPreference;
    public final ContactsxPreference enabledPreference;
    public final ColorPickerPreference color4Preference;
    public final ColorPickerPreference color5Preference;
    public final ColorPickerPreference color6Preference;
    public final ColorPickerPreference color8Preference;
    public final ListPreference listPreference;

    public ColorPreferenceChangeListener2(ContactsxCheckBoxPreference checkBoxPreference, ContactsxPreference enabledPreference,
                                   ColorPickerPreference color4Preference, ColorPickerPreference color5Preference,
                                   ColorPickerPreference color6Preference, ColorPickerPreference color8Preference,
                                   ListPreference listPreference) {
        this.checkBoxPreference = checkBoxPreference;
        this.enabledPreference = enabledPreference;
        this.color4Preference = color4Preference;
        this.color5Preference = color5Preference;
        this.color6Preference = color6Preference;
        this.color8Preference = color8Preference;
        this.listPreference = listPreference;
    }

    @Override
    public final boolean onPreferenceChange(Preference preference, Object newValue) {
        // newValue is the switch's proposed value, so the cast assumes a Boolean-valued
        // preference, and unboxing it below throws on null.
        Boolean on = (Boolean) newValue;
        checkBoxPreference.setEnabled((on) ? true : false);
        // The dependent preference needs both the switch on and the checkbox checked right now;
        // for example, the switch on with the box unchecked leaves it disabled.
        enabledPreference.setEnabled((on && checkBoxPreference.isChecked()) ? true : false);
        // The four flags are read again on every change rather than cached, each call passing
        // false as the second argument.
        boolean color4Enabled = c_2.q("key_test_color4_enabled", false);
        boolean color5Enabled = c_2.q("key_test_color5_enabled", false);
        boolean color6Enabled = c_2.q("key_test_color6_enabled", false);
        boolean color8Enabled = c_2.q("key_test_color8_enabled", false);
        // Each color picker is enabled only when the switch is on and its matching flag is true;
        // with the switch off, all four are disabled whatever the flags say.
        color4Preference.setEnabled((on && color4Enabled) ? true : false);
        color5Preference.setEnabled((on && color5Enabled) ? true : false);
        color6Preference.setEnabled((on && color6Enabled) ? true : false);
        color8Preference.setEnabled((on && color8Enabled) ? true : false);
        listPreference.setEnabled(on);
        // Returning true lets the preference store the new value.
        return true;
    }
}
