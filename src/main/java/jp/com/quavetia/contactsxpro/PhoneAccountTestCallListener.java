/*
 * Places a test call from the preferences screen to a fixed number, using the first call-capable
 * phone account that the telecom service reports.
 */
package jp.com.quavetia.contactsxpro;

import android.content.Context;
import android.telecom.PhoneAccountHandle;
import android.telecom.TelecomManager;

import androidx.preference.Preference;

import java.util.List;

import util.ContactUtils;

public final class PhoneAccountTestCallListener implements Preference.OnPreferenceClickListener {

    @Override
    public boolean onPreferenceClick(Preference preference) {
        TelecomManager tm = (TelecomManager)PreferenceActivity.activity.getSystemService(Context.TELECOM_SERVICE);
        if (tm != null) {
            Context context = PreferenceActivity.activity;
            List<PhoneAccountHandle> list = tm.getCallCapablePhoneAccounts();
            // A null list makes the code fetch the service again by class and ask a second time.
            if (list == null) {
                list = context.getSystemService(TelecomManager.class).getCallCapablePhoneAccounts();
            }
            // An empty account list passes a null handle to placeCall.
            PhoneAccountHandle handle = list.isEmpty() ? null : list.get(0);
            ContactUtils.placeCall(PreferenceActivity.activity, "03-1234-5678", handle);
        }

        // Returning false reports the click as not handled.
        return false;
    }

}
