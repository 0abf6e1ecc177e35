/*
 * Receives broadcasts but ignores them, because onReceive has an empty body.
 */
package jp.com.quavetia.contactsxpro;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public final class RefreshCallLogReceiver extends BroadcastReceiver {

    @Override
    public final void onReceive(Context context, Intent intent) {
    }
}
