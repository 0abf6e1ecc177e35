/*
 * Preference click handler that reads AppStrings.value and returns false, reporting the click as
 * not handled.
 */
package jp.com.quavetia.contactsxpro;

import androidx.preference.Preference;

import utils.AppStrings;

public final class EmptyPreferenceClick implements Preference.OnPreferenceClickListener{

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        String value = AppStrings.value;
        return false;
    }

}
