/*
 * A click opens settings through ContactUtils.launchSettings for the static
 * PreferenceActivity.activity.
 */
package jp.com.quavetia.contactsxpro;

import androidx.preference.Preference;

import util.ContactUtils;

public final class PreferenceClickListener implements Preference.OnPreferenceClickListener {

    @Override
    public final boolean onPreferenceClick(Preference preference) {

        ContactUtils.launchSettings(PreferenceActivity.activity);
        // False reports the click as not handled.
        return false;
    }
}
