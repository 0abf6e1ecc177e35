/*
 * Preference click handler that opens the backup screen, using the activity of the settings
 * fragment it was given at construction.
 */
package jp.com.quavetia.contactsxpro;

import androidx.preference.Preference;

public final class BackupClickListener2 implements Preference.OnPreferenceClickListener {
    public BackupClickListener2(PreferenceActivity.PreferenceBackupFragment fragment) {
        this.fragment = fragment;
    }

    public final PreferenceActivity.PreferenceBackupFragment fragment;

    public final boolean onPreferenceClick(@SuppressWarnings("unused") Preference preference) {

        AdPreferenceActivity.startBackupActivity(this.fragment.getActivity());

        // Returning false lets the preference framework go on with its own default click handling.
        return false;


    }
}
