/*
 * Retints one icon and sets it again on a CheckBoxPreference whenever a linked preference changes.
 * An Integer value is the colour itself. A Boolean picks the colour picker's value when true and
 * the application's primaryColor when false. Any other value type leaves the icon as it is, and
 * the change is always accepted.
 */
package jp.com.quavetia.contactsxpro;

import android.graphics.drawable.Drawable;

import androidx.preference.CheckBoxPreference;
import androidx.preference.Preference;

import net.margaritov.preference.colorpicker.ColorPickerPreference;
import util.ContactUtils;

public final class IconTintChangeListener implements Preference.OnPreferenceChangeListener {
	public final Drawable icon;

	public final CheckBoxPreference checkBox;

	public IconTintChangeListener(final Drawable icon, final CheckBoxPreference checkBox, final ColorPickerPreference colorPicker) {
		this.colorPicker = colorPicker;
		this.icon = icon;
		this.checkBox = checkBox;
	}

	public final ColorPickerPreference colorPicker;

	@Override
	public boolean onPreferenceChange(final Preference preference, final Object newValue) {
		if (newValue instanceof Integer) {
			ContactUtils.applyIconColor(icon, (Integer) newValue);
			checkBox.setIcon(icon);
		} else if (newValue instanceof Boolean) {
			if ((Boolean) newValue) {
				// The picker's value is read at change time, not stored at construction.
				ContactUtils.applyIconColor(icon, colorPicker.getValue());
				checkBox.setIcon(icon);
			} else {
				ContactUtils.applyIconColor(icon, ContactsApplication.getInstance().primaryColor);
				checkBox.setIcon(icon);
			}
		}
		return true;
	}
}
