/*
 * Broadcast receiver that compares the action with UPDATE_WIDGET and with the widget-enabled
 * action; neither branch contains any statement.
 */
package jp.com.quavetia.contactsxpro;

import android.appwidget.AppWidgetManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class MyWidgetIntentReceiver extends BroadcastReceiver {
    @Override
    public final void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals("UPDATE_WIDGET")) {
        }
        else if (AppWidgetManager.ACTION_APPWIDGET_ENABLED.equals(intent.getAction())) {
        }
    }
}
