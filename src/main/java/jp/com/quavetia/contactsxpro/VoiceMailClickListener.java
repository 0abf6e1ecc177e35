/*
 * Dials the device's voicemail number when the attached preference is tapped, using the static
 * PreferenceActivity.activity as its context.
 */
package jp.com.quavetia.contactsxpro;

import android.Manifest;
import android.content.Context;
import android.telephony.TelephonyManager;
import android.util.Log;

import androidx.core.content.ContextCompat;
import androidx.preference.Preference;

import jp.com.quavetia.contactsx.R;
import util.ContactUtils;

public final class VoiceMailClickListener implements Preference.OnPreferenceClickListener {
    public VoiceMailClickListener() {
    }

    @Override // androidx.preference.Preference.OnPreferenceClickListener
    public final boolean onPreferenceClick(Preference preference) {
        TelephonyManager telephonyManager = (TelephonyManager) PreferenceActivity.activity.getSystemService(Context.TELEPHONY_SERVICE);
        // Without READ_PHONE_STATE granted (0 is PERMISSION_GRANTED), nothing is dialed, and both
        // paths return false. A null number from getVoiceMailNumber is logged as "null" and still
        // passed to ContactUtils.dialNumber.
        if (ContextCompat.checkSelfPermission(PreferenceActivity.activity, Manifest.permission.READ_PHONE_STATE) != 0) {
            return false;
        }
        String voiceMailNumber = telephonyManager.getVoiceMailNumber();
        Log.d("LogOutput", String.valueOf(voiceMailNumber));
        Context context = PreferenceActivity.activity;
        context.getString(R.string.voiceMailLabel);
        ContactUtils.dialNumber(context, voiceMailNumber);
        return false;
    }
}
