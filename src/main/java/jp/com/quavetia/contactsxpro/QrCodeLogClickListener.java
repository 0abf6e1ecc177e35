/*
 * On click, logs the name of each entry in the app's files/qrcode directory under the tag
 * LogOutput, or a fixed message when the listing is null.
 */
package jp.com.quavetia.contactsxpro;

import android.util.Log;

import androidx.preference.Preference;

import java.io.File;

public final class QrCodeLogClickListener implements Preference.OnPreferenceClickListener {
    @Override // androidx.preference.Preference.OnPreferenceClickListener
    public final boolean onPreferenceClick(Preference preference) {
        File file = new File(ContactsApplication.getInstance().getFilesDir().getPath() + "/qrcode");
        String[] list = file.list();
        // File.list returns null when the path is missing, is not a directory, or cannot be read;
        // an empty directory gives an empty array and logs nothing.
        if (list == null) {
            Log.d("LogOutput", "ファイルなし");
            return false;
        }
        for (int i = 0; i < list.length; i++) {
            Log.d("LogOutput", list[i]);
        }
        // Returning false leaves the click unhandled, so the preference's default click handling
        // still runs.
        return false;
    }
}
