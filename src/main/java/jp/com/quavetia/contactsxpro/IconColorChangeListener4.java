/*
 * Copies one color picker's value into eleven per-section icon color settings and sets
 * PreferenceActivity.isChangeIconColor. This happens when the change carries Boolean true, or
 * while the picker is enabled. The change itself is always accepted, whether or not the colors are
 * written.
 */
package jp.com.quavetia.contactsxpro;

import androidx.preference.Preference;

import net.margaritov.preference.colorpicker.ColorPickerPreference;

public final class IconColorChangeListener4 implements Preference.OnPreferenceChangeListener {
    public final ColorPickerPreference preference;

    public IconColorChangeListener4(final ColorPickerPreference preference) {
        this.preference = preference;
    }

    @Override
    public boolean onPreferenceChange(Preference changedPreference, Object o) {
        final ColorPickerPreference preference = this.preference;
        // A Boolean true applies the color even if the picker is disabled. Any other value, such
        // as false or an Integer, applies it only while the picker is enabled.
        if ((o instanceof Boolean && (Boolean) o) || preference.isEnabled()) {
            PreferenceActivity.isChangeIconColor = true;
            // Every key receives the same number from getValue, which is read from the picker's
            // current value rather than from o.
            PreferenceActivity.saveIntPreference("key_call_icon_color", preference.getValue());
            PreferenceActivity.saveIntPreference("key_mail_icon_color", preference.getValue());
            PreferenceActivity.saveIntPreference("key_sms_icon_color", preference.getValue());
            PreferenceActivity.saveIntPreference("key_im_icon_color", preference.getValue());
            PreferenceActivity.saveIntPreference("key_address_icon_color", preference.getValue());
            PreferenceActivity.saveIntPreference("key_calenda_icon_color", preference.getValue());
            PreferenceActivity.saveIntPreference("key_memo_icon_color", preference.getValue());
            PreferenceActivity.saveIntPreference("key_website_icon_color", preference.getValue());
            PreferenceActivity.saveIntPreference("key_organi_icon_color", preference.getValue());
            PreferenceActivity.saveIntPreference("key_group_icon_color", preference.getValue());
            PreferenceActivity.saveIntPreference("key_sound_icon_color", preference.getValue());
        }
        return true;
    }
}
