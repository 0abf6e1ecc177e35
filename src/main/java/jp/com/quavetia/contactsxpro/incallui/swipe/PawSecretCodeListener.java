/*
 * Broadcast receiver that ignores intents whose data URI has no host and otherwise makes sure the
 * application's root component is initialized before passing it to j_2.a.
 */
package jp.com.quavetia.contactsxpro.incallui.swipe;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.bumptech.glide.j_2;

import component.ComponentProvider;

public class PawSecretCodeListener extends BroadcastReceiver {

  @Override
  public final void onReceive(Context context, Intent intent) {

    if (TextUtils.isEmpty(intent.getData().getHost())) {
      return;
    }
    DialerApplication application =
        (DialerApplication) (ComponentProvider) context.getApplicationContext();
    // Double-checked initialization of the application component
    Object component = application.componentCache;
    // The first read happens without the lock so later broadcasts skip synchronization once the
    // cache is set.
    if (component == null) {
      synchronized (application) {
        // The cache is read again inside the lock because another broadcast may have filled it
        // while this one waited.
        component = application.componentCache;
        if (component == null) {
          application.initComponent();
          application.componentCache = null;
          component = null;
        }
      }
    }
    j_2.a(component);
    throw null;
  }
}
