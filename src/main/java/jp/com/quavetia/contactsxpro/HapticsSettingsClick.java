/*
 * When a preference is clicked and the system vibrate_on setting reads "0", asks the user to turn
 * haptics on and opens the accessibility settings screen.
 */
package jp.com.quavetia.contactsxpro;

import android.content.Intent;
import android.provider.Settings;

import androidx.fragment.app.Fragment;
import androidx.preference.Preference;

import jp.com.quavetia.contactsx.R;
import util.ContactUtils;

public final class HapticsSettingsClick implements Preference.OnPreferenceClickListener{
    public final PreferenceActivity.PreferenceFunctionFragment fragment;

    public HapticsSettingsClick(PreferenceActivity.PreferenceFunctionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        // Only the exact string "0" triggers the prompt; a missing setting (null) or any other
        // value does nothing. The content resolver comes from the static
        // PreferenceActivity.activity.
        if ("0".equals(Settings.System.getString(PreferenceActivity.activity.getContentResolver(), "vibrate_on"))) {
            ContactUtils.showMessage(PreferenceActivity.activity, this.fragment.getString(R.string.askHapticsOn));
            Fragment fragment = this.fragment;
            fragment.startActivity(new Intent("android.settings.ACCESSIBILITY_SETTINGS"));
        }
        return false;
    }

}
