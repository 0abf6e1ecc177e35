/*
 * Opens the contacts backup dialog activity without a transition animation when this preference is
 * clicked.
 */
package jp.com.quavetia.contactsxpro;

import android.content.Intent;

import androidx.preference.Preference;

public final class BackUpClickListener implements Preference.OnPreferenceClickListener {
    @Override
    public boolean onPreferenceClick(Preference preference) {
        Intent intentBackUp = new Intent(PreferenceActivity.activity, BackUpContactsDialogActivity.class);
        intentBackUp.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        PreferenceActivity.activity.startActivity(intentBackUp);
        // Returning false marks the click as not consumed, so the preference's own default click
        // handling still runs.
        return false;
    }
}
