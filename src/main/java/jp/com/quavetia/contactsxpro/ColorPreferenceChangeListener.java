package jp.com.quavetia.contactsxpro;

import androidx.preference.CheckBoxPreference;
import androidx.preference.Preference;

import jp.com.quavetia.common.view.ContactsxSimCustomTextPreference;

import net.margaritov.preference.colorpicker.ColorPickerPreference;

public final class ColorPreferenceChangeListener implements Preference.OnPreferenceChangeListener {
    public final ContactsxSimCustomTextPreference textPreference;
    public final CheckBoxPreference checkPreference;
    public final ColorPickerPreference colorPreference;

    public ColorPreferenceChangeListener(
            ContactsxSimCustomTextPreference textPreference,
            CheckBoxPreference checkPreference,
            ColorPickerPreference colorPreference) {
        this.textPreference=textPreference;
        this.checkPreference=checkPreference;
        this.colorPreference=colorPreference;
    }

    @Override
    public boolean onPreferenceChange(Preference pref, Object newValue) {
        // An Integer value recolours the text preview immediately. A Boolean value true applies
        // the picked colour and false applies the primary colour. Any other value type is
        // accepted without any visible change.
        if (newValue instanceof Integer) {
            Integer v=(Integer) newValue;
            textPreference.setColor(v);
        } else if (newValue instanceof Boolean) {
            boolean b=(boolean) newValue;
            if (b) {
                textPreference.setColor(colorPreference.getValue());
            } else {
                textPreference.setColor(ContactsApplication.getInstance().primaryColor);
            }
        }
        return true;
    }

}
