/*
 * Handles the three actions of the missed-call notifications, one intent per start. Each action
 * first clears the missed-call marks through MissedCallRepository and removes the notification
 * through MissedCallNotifications. Call back then also dials the number. The intent's data URI
 * names the single call; the cancel-all case passes null in its place. Every start ends with
 * stopSelf, so the service lives only while it handles a command.
 */
package jp.com.quavetia.contactsxpro.notification;

import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.IBinder;
import android.text.TextUtils;

import app.missedcall.MissedCallNotifications;
import calllog.MissedCallRepository;

/**
 * The actions of the missed-call notifications: dismissing one or all of them marks the calls
 * read, and "call back" also places the call to the number.
 */
public class NotificationsService extends Service {

    @Override
    public final IBinder onBind(Intent intent) {
        // The service is only started and never bound, so no binder is offered.
        return null;
    }

    @Override
    public final int onStartCommand(Intent intent, int flags, int startId) {
        // A restart with a null intent, or an intent with no action, only stops the service.
        if (intent != null && intent.getAction() != null) {
            Uri uri = intent.getData();
            switch (intent.getAction()) {
                case "com.android.dialer.calllog.ACTION_CANCEL_ALL_MISSED_CALLS":
                    MissedCallRepository.clearMissedCalls(this, null);
                    MissedCallNotifications.cancelAllMissedCallNotifications(this);
                    break;
                case "com.android.dialer.calllog.ACTION_CANCEL_SINGLE_MISSED_CALL":
                    MissedCallRepository.clearMissedCalls(this, uri);
                    MissedCallNotifications.cancelMissedCallNotification(this, uri);
                    break;
                case "com.android.dialer.calllog.CALL_BACK_FROM_MISSED_CALL_NOTIFICATION": {
                    MissedCallRepository.clearMissedCalls(this, uri);
                    MissedCallNotifications.cancelMissedCallNotification(this, uri);
                    String number = intent.getStringExtra("android.telecom.extra.NOTIFICATION_PHONE_NUMBER");
                    // With no number, the marks and the notification are still cleared, but no
                    // call is placed.
                    if (!TextUtils.isEmpty(number)) {
                        Intent callIntent = new Intent(Intent.ACTION_CALL, Uri.fromParts("tel", number, null));
                        // A service has no task of its own, so it needs FLAG_ACTIVITY_NEW_TASK to
                        // start an activity.
                        callIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(callIntent);
                    }
                    break;
                }
                default:
                    break;
            }
        }
        // stopSelf(startId) stops the service only if no later start has arrived, and
        // START_NOT_STICKY keeps the system from restarting it after it is killed.
        stopSelf(startId);
        return START_NOT_STICKY;
    }
}
