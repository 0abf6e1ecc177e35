package compat;

import android.app.Activity;
import android.app.KeyguardManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.IntentSender;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.media.AudioAttributes;

/**
 * Platform calls of API 26 and later: pinned shortcuts, the five notification channels and the
 * channel of each notification, and keyguard dismissal.
 */
public final class ShortcutPinner {

    /**
     * The system keeps a channel under its id once it is created. Changing an id creates a new
     * channel and leaves the old one in the user's settings.
     */
    public static final String CHANNEL_INCOMING_CALL = "phone_incoming_call";
    public static final String CHANNEL_ONGOING_CALL = "phone_ongoing_call";
    public static final String CHANNEL_MISSED_CALL = "phone_missed_call";
    public static final String CHANNEL_DEFAULT = "phone_default";
    public static final String CHANNEL_TIMER = "phone_timer";

    /** Asks the launcher to pin the shortcut; the sender is told when it is done. */
    public static void requestPinShortcut(ShortcutManager shortcutManager, ShortcutInfo shortcutInfo, IntentSender callback) {
        // The boolean result is dropped here, and callback may be null.
        shortcutManager.requestPinShortcut(shortcutInfo, callback);
    }

    /** Lets the call screen dismiss a keyguard that needs no credentials. */
    public static void requestDismissKeyguard(KeyguardManager keyguardManager, Activity activity) {
        // The null callback means the outcome is not reported back.
        keyguardManager.requestDismissKeyguard(activity, null);
    }

    public static NotificationChannel createMissedCallChannel(CharSequence name) {
        return new NotificationChannel(CHANNEL_MISSED_CALL, name, NotificationManager.IMPORTANCE_DEFAULT);
    }

    /** The incoming-call notification is heads-up, as its PRIORITY_MAX builder asks. */
    public static NotificationChannel createIncomingCallChannel(CharSequence name) {
        return new NotificationChannel(CHANNEL_INCOMING_CALL, name, NotificationManager.IMPORTANCE_HIGH);
    }

    public static NotificationChannel createDefaultChannel(CharSequence name) {
        return new NotificationChannel(CHANNEL_DEFAULT, name, NotificationManager.IMPORTANCE_DEFAULT);
    }

    public static NotificationChannel createOngoingCallChannel(CharSequence name) {
        return new NotificationChannel(CHANNEL_ONGOING_CALL, name, NotificationManager.IMPORTANCE_DEFAULT);
    }

    public static NotificationChannel createTimerChannel(CharSequence name) {
        return new NotificationChannel(CHANNEL_TIMER, name, NotificationManager.IMPORTANCE_DEFAULT);
    }

    /** The incoming call shows in full on the lock screen. */
    public static void configureIncomingChannel(NotificationChannel channel) {
        // VISIBILITY_PUBLIC shows the full content on a secure lock screen instead of a redacted
        // version.
        channel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
    }

    /** Missed and incoming calls show a badge on the launcher icon. */
    public static void enableAlerts(NotificationChannel channel) {
        channel.setShowBadge(true);
    }

    /**
     * Lights, vibration, badge and sound settings apply only before the channel is first
     * registered. The system ignores later changes to them.
     */
    public static void applyBaseSettings(NotificationChannel channel) {
        channel.enableLights(true);
    }

    public static void applyExtraSettings(NotificationChannel channel) {
        channel.enableVibration(true);
    }

    /** No channel sound: the app rings and vibrates for calls itself. */
    public static void applyAudioAttributes(NotificationChannel channel, AudioAttributes audioAttributes) {
        // A null sound URI makes the channel silent, so the attributes given have nothing to play.
        channel.setSound(null, audioAttributes);
    }

    /** Missed-call notifications. */
    public static void setChannel(Notification.Builder builder) {
        builder.setChannelId(CHANNEL_MISSED_CALL);
    }

    /** The outgoing-call notification of CallService. */
    public static void addShortcut(Notification.Builder builder) {
        // Shares the ongoing-call channel with applyOngoingExtrasCompat.
        builder.setChannelId(CHANNEL_ONGOING_CALL);
    }

    /** The incoming-call notification. */
    public static void applyOngoingExtras(Notification.Builder builder) {
        builder.setChannelId(CHANNEL_INCOMING_CALL);
    }

    /** The in-call (ongoing) notification. */
    public static void applyOngoingExtrasCompat(Notification.Builder builder) {
        builder.setChannelId(CHANNEL_ONGOING_CALL);
    }

    /** The call-timer warning. */
    public static void applyTimerExtras(Notification.Builder builder) {
        builder.setChannelId(CHANNEL_TIMER);
    }
}
