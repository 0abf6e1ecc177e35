/*
 * Posts a fixed test notification when its preference is clicked. It uses the phone_missed_call
 * channel, the missed-call icon, a fixed title and text, and priority 0, the default level.
 */
package jp.com.quavetia.contactsxpro;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.preference.Preference;

import jp.com.quavetia.contactsx.R;

public final class TestNotificationClickListener implements Preference.OnPreferenceClickListener {
    public final PreferenceActivity.TestFragment fragment;

    public TestNotificationClickListener(PreferenceActivity.TestFragment testFragment) {
        this.fragment = testFragment;
    }

    @Override // androidx.preference.Preference.OnPreferenceClickListener
    public final boolean onPreferenceClick(Preference preference) {
        PreferenceActivity.TestFragment testFragment = this.fragment;
        NotificationCompat.Builder builder = new NotificationCompat.Builder(testFragment.getActivity(), "phone_missed_call").setSmallIcon(R.drawable.missed);
        builder.setContentTitle("タイトル").setContentText("コンテントテキスト").setPriority(0);
        // The fixed id 121211 makes each click replace the previous test notification rather than
        // add another one.
        NotificationManagerCompat.from(testFragment.getActivity()).notify(121211, builder.build());
        return false;
    }
}
