/*
 * On click, reads the list of active SIM subscriptions from the system SubscriptionManager of the
 * static PreferenceActivity.activity, then returns false so the default preference click handling
 * still runs.
 */
package jp.com.quavetia.contactsxpro;

import android.telephony.SubscriptionInfo;
import android.telephony.SubscriptionManager;

import java.util.List;

import androidx.preference.Preference;

public final class SimSubscriptionCountListener implements Preference.OnPreferenceClickListener {
        @Override
        public boolean onPreferenceClick(Preference p) {
            // Queries the number of active subscriptions; the result is not used.
            List<SubscriptionInfo> subscriptions = PreferenceActivity.activity.getSystemService(SubscriptionManager.class).getActiveSubscriptionInfoList();
            // The list can be null, so it is checked before it is read.
            if (subscriptions != null) {
                subscriptions.size();
            }
            return false;
        }
    }
