package jp.com.quavetia.contactsxpro;

import android.app.Notification;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * A bare foreground service: it starts in the foreground with notification id 1 and is not
 * restarted if the process is killed.
 */
public class ContactxService extends Service {

    @Override
    public final IBinder onBind(Intent arg0) {
        // Binding is not supported; the service is only started.
        return null;
    }

    @Override
    public final int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);

        Notification notification = new Notification.Builder(ContactsApplication.getInstance()).getNotification();
        startForeground(1, notification);
        return START_NOT_STICKY;
    }
}
