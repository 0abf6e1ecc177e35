/*
 * Accepts a preference click without acting on it. Returning false leaves the preference's own
 * click handling in place.
 */
package jp.com.quavetia.contactsxpro;

import androidx.preference.Preference;

public final class NoOpClickListener implements Preference.OnPreferenceClickListener {

	@Override
	public boolean onPreferenceClick(final Preference preference) {
		return false;
	}

}
