/*
 * Logs under the tag LogOutput whether PhoneNumberUtils.compare treats 090-1234-5678 as equal to
 * each of six differently formatted numbers, writing one TRUE or FALSE line per number.
 */
package jp.com.quavetia.contactsxpro;

import android.telephony.PhoneNumberUtils;
import android.util.Log;

import androidx.preference.Preference;

public final class PhoneNumberCompareClick implements Preference.OnPreferenceClickListener{

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        String[] strings = {"0077500-090-1234-5678", "007750009012345678", "09012345678", "+819012345678", "0901234-5678", "090-12345678"};
        // The bound 6 matches the array length, so adding entries also means raising it.
        for (int i = 0; i < 6; i++) {
            if (PhoneNumberUtils.compare("090-1234-5678", strings[i])) {
                Log.d("LogOutput", "TRUE: " + strings[i]);
            } else {
                Log.d("LogOutput", "FALSE: " + strings[i]);
            }
        }

        return false;
    }

}
