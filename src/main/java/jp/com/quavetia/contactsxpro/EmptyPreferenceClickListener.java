/*
 * Preference click listener that does nothing and returns false, so the click is not consumed.
 */
package jp.com.quavetia.contactsxpro;

import androidx.preference.Preference;

/** プリファレンスクリックリスナ（処理なし）。 */
public final class EmptyPreferenceClickListener implements Preference.OnPreferenceClickListener {
	@Override
	public boolean onPreferenceClick(Preference p) {
		return false;
	}
}
