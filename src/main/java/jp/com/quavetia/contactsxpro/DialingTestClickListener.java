/*
 * Preference click handler that starts CallActivity with call id 0 and the dialing action, built
 * from the static PreferenceActivity.activity context.
 */
package jp.com.quavetia.contactsxpro;

import android.content.Intent;

import androidx.preference.Preference;

import jp.com.quavetia.contactsxpro.incallui.activities.CallActivity;

public final class DialingTestClickListener implements Preference.OnPreferenceClickListener {
    public final PreferenceActivity.TestFragment fragment;

    public DialingTestClickListener(PreferenceActivity.TestFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        Intent intent =
                new Intent(PreferenceActivity.activity, CallActivity.class);
        // NEW_TASK plus BROUGHT_TO_FRONT lets the start run from that context and bring an
        // existing task forward.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
        intent.putExtra("CALL_ID_KEY", 0);
        intent.putExtra("CALL_ACTION_KEY", "CALL_ACTION_DIALING");
        fragment.startActivity(intent);
        // Returning false leaves the click to the preference's default handling.
        return false;
    }
}
