/*
 * Enables or disables a text preference and a color picker preference together whenever the
 * watched switch preference changes, following the switch's new boolean value.
 */
package jp.com.quavetia.contactsxpro;

import androidx.preference.Preference;

import jp.com.quavetia.common.view.ContactsxSimCustomTextPreference;

import net.margaritov.preference.colorpicker.ColorPickerPreference;

/** スイッチの値に応じて文字設定と色設定の有効・無効を切り替えるプリファレンス変更リスナ。 */
public final class ColorPreferenceChangeListener3 implements Preference.OnPreferenceChangeListener {
	public final ContactsxSimCustomTextPreference textPreference;
	public final ColorPickerPreference colorPreference;

	public ColorPreferenceChangeListener3(ContactsxSimCustomTextPreference textPreference, ColorPickerPreference colorPreference) {
		this.textPreference = textPreference;
		this.colorPreference = colorPreference;
	}

	@Override
	public boolean onPreferenceChange(Preference preference, Object newValue) {
		// The new value is unboxed, so a non-Boolean value throws ClassCastException.
		boolean isPersonalSetting = (boolean) newValue;
		textPreference.setEnabled(isPersonalSetting);
		colorPreference.setEnabled(isPersonalSetting);
		// Returning true lets the switch keep its new value.
		return true;
	}
}
