/*
 * Preference click handler that writes the name of each file in the app's private files directory
 * to the debug log under the tag LogOutput.
 */
package jp.com.quavetia.contactsxpro;

import android.util.Log;

import androidx.preference.Preference;

public final class LogFileListClickListener implements Preference.OnPreferenceClickListener {
    public final boolean onPreferenceClick(@SuppressWarnings("unused") Preference preference) {
        final String[] names = ContactsApplication.getInstance().getFilesDir().list();

        for (int i = 0; i < names.length; i++) {
            Log.d("LogOutput", names[i]);
        }
        // Returns false so the default click handling still runs.
        return false;
    }
}
