package androidx.core.graphics;

import android.app.NotificationChannel;

/**
 * The app's notification-channel setting (moved here by the build; not part of AndroidX).
 */
public final class a_2 {

    /** The default, ongoing-call and timer channels show no badge on the launcher icon. */
    public static void r(NotificationChannel channel) {
        // This must be set before the channel is created, because the system ignores later
        // changes.
        channel.setShowBadge(false);
    }
}
