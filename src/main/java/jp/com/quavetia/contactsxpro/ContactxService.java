package jp.com.quavetia.contactsxpro;

import android.app.Notification;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import androidx.core.app.NotificationCompat;

import compat.ShortcutPinner;
import jp.com.quavetia.contactsx.R;

/**
 * A bare foreground service: it starts in the foreground with notification id 1, on the default
 * channel, and is not restarted if the process is killed.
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

        Notification notification = new NotificationCompat.Builder(ContactsApplication.getInstance(), ShortcutPinner.CHANNEL_DEFAULT).setSmallIcon(R.drawable.ic_call_green).build();
        startForeground(1, notification);
        return START_NOT_STICKY;
    }
}
