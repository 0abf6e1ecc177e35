/*
 * Change listener for a tab's checkbox and its colour picker. It re-tints the tab icon and puts it
 * back on the checkbox so the icon preview follows the setting.
 */
package jp.com.quavetia.contactsxpro;

import android.graphics.drawable.Drawable;

import androidx.preference.CheckBoxPreference;
import androidx.preference.Preference;

import net.margaritov.preference.colorpicker.ColorPickerPreference;

import util.ContactUtils;

public final class TabIconChangeListener implements Preference.OnPreferenceChangeListener {
    public TabIconChangeListener(Drawable icon
            , CheckBoxPreference checkBox
            , ColorPickerPreference colorPicker) {
        this.icon = icon;
        this.checkBox = checkBox;
        this.colorPicker = colorPicker;
    }

    public final Drawable icon;

    public final CheckBoxPreference checkBox;

    public final ColorPickerPreference colorPicker;

    public final boolean onPreferenceChange(@SuppressWarnings("unused") Preference preference, Object newValue) {
        // An Integer new value is applied directly as the tint colour.
        if (newValue instanceof Integer) {
            ContactUtils.tintDrawable(this.icon, (Integer) newValue);
            this.checkBox.setIcon(this.icon);
        } else if (newValue instanceof Boolean) {
            // When the box is checked, the icon takes the picker's current colour. When it is
            // unchecked, it falls back to the app's primary colour.
            if ((Boolean) newValue) {
                ContactUtils.tintDrawable(this.icon, this.colorPicker.getValue());
                this.checkBox.setIcon(this.icon);
            } else {
                ContactUtils.tintDrawable(this.icon, ContactsApplication.getInstance().primaryColor);
                this.checkBox.setIcon(this.icon);
            }
        }

        // The change is always accepted, whatever the type of the new value.
        return true;
    }
}
