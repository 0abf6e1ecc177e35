/*
 * Loads the asset copying.txt line by line into one string when the preference is tapped. It then
 * shows the text through PreferenceActivity.showDialog with the title "Open source licenses".
 */
package jp.com.quavetia.contactsxpro;

import android.content.res.AssetManager;

import androidx.fragment.app.Fragment;
import androidx.preference.Preference;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

//OpenSourceLicense
public final class OpenSourceLicensesClickListener implements Preference.OnPreferenceClickListener{
    public final PreferenceActivity.PreferenceAboutContactsxFragment fragment;

    @Override
    public final boolean onPreferenceClick( final Preference preference ) {
        Fragment fragment = this.fragment;
        AssetManager manager = fragment.getResources().getAssets();
        final StringBuilder builder = new StringBuilder();
        BufferedReader reader = null;
        try {
            try {
                InputStream is = manager.open("copying.txt");
                reader = new BufferedReader(new InputStreamReader(is));
                String str;
                while ((str = reader.readLine()) != null) {
                    // readLine strips line terminators, so a newline is put back after each line.
                    builder.append(str + "\n");
                }
            } catch (final Throwable t) {
                // close the reader before passing the error on
                if (reader != null) {
                    reader.close();
                }
                // The reader is closed before the error is rethrown. An IOException is then caught
                // by the outer handler.
                throw t;
            }
            reader.close();
        } catch (final IOException iOException) {
            // An IOException from open, read or close is only printed. The dialog still opens with
            // whatever text was read, which may be empty.
            iOException.printStackTrace();
        }
        PreferenceActivity.showDialog(fragment.getActivity(), "Open source licenses", builder.toString());
        // Returning false leaves the click to the preference's default handling.
        return false;
    }

    public OpenSourceLicensesClickListener( final PreferenceActivity.PreferenceAboutContactsxFragment fragment  ) {
        super();
        this.fragment = fragment;
    }
}
