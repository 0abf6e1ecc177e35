/*
 * Handles a click on the backup preference. When the app is the default dialer, it opens
 * BackUpCallLogsActivity with no transition animation. Otherwise it shows a toast from a string
 * resource and opens nothing.
 */
package jp.com.quavetia.contactsxpro;

import android.content.Intent;

import androidx.preference.Preference;

import jp.com.quavetia.contactsx.R;
import util.ContactUtils;

public final class BackupClickListener implements Preference.OnPreferenceClickListener {

    public final PreferenceActivity.PreferenceBackupFragment fragment;

    public BackupClickListener(PreferenceActivity.PreferenceBackupFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onPreferenceClick(final Preference preference) {

        final boolean defDialer = ContactUtils.isDefaultDialer(this.fragment.getActivity());
        if (defDialer) {
            // The intent is built on, and started from, the static PreferenceActivity.activity
            // rather than the fragment's activity, so that static must hold a live activity when
            // the click arrives.
            final Intent intent = new Intent(PreferenceActivity.activity, BackUpCallLogsActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            PreferenceActivity.activity.startActivity(intent);
        } else {
            ContactUtils.showToast(this.fragment.getActivity(), this.fragment.getString(R.string.noDefaultDialerMsgForBackupCallLog));
        }
        // Both branches report the click as not handled.
        return false;
    }

}
