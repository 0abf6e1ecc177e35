/*
 * Opens the reward screen when its preference is clicked. AdPreferenceActivity.getRewardIntent
 * builds the intent from the fragment's activity, and the fragment's rewardLauncher starts it.
 */
package jp.com.quavetia.contactsxpro;

import android.content.Intent;

import androidx.preference.Preference;

public final class RewardPreferenceClickListener implements Preference.OnPreferenceClickListener {
    public final PreferenceActivity.Preference preference;

    public RewardPreferenceClickListener(PreferenceActivity.Preference pref) {
        this.preference = pref;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        PreferenceActivity.Preference pref = this.preference;
        Intent intent = AdPreferenceActivity.getRewardIntent(pref.getActivity());
        // A null intent launches nothing. In either case returning false leaves the click to
        // default handling.
        if (intent != null) {
            pref.rewardLauncher.launch(intent);
        }
        return false;
    }
}
