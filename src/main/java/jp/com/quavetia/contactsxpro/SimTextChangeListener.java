/*
 * Enables or disables a SIM text preference and its color preference together, following the
 * boolean value about to be stored. The change is always accepted.
 */
package jp.com.quavetia.contactsxpro;

import androidx.preference.Preference;

import jp.com.quavetia.common.view.ContactsxSimCustomTextPreference;

import net.margaritov.preference.colorpicker.ColorPickerPreference;

public final class SimTextChangeListener implements Preference.OnPreferenceChangeListener {
    public final ColorPickerPreference colorPreference;
    public final ContactsxSimCustomTextPreference simPreference;

    public SimTextChangeListener(final ContactsxSimCustomTextPreference simPreference, final ColorPickerPreference colorPreference) {
        this.simPreference = simPreference;
        this.colorPreference = colorPreference;
    }

    @Override
    public boolean onPreferenceChange(Preference changedPreference, Object o) {
        // The new value must be a Boolean, so this belongs on a two-state preference; any other
        // type throws ClassCastException. Both dependents are set, so they never differ in enabled
        // state after a change.
        final boolean enabled = (Boolean) o;

        simPreference.setEnabled(enabled);
        colorPreference.setEnabled(enabled);
        return true;
    }
}
