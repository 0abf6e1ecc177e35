package jp.com.quavetia.contactsxpro;

import android.telephony.SubscriptionManager;

import androidx.preference.Preference;

/**
 * Preference click that reads the active subscription count without using it.
 */
public final class SimSubscriptionCountListener implements Preference.OnPreferenceClickListener {
        @Override
        public boolean onPreferenceClick(Preference p) {
            // Queries the number of active subscriptions; the result is not used.
            PreferenceActivity.activity.getSystemService(SubscriptionManager.class).getActiveSubscriptionInfoList().size();
            return false;
        }
    }
