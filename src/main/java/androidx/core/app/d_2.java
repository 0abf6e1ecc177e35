package androidx.core.app;

/**
 * The app's notification-channel step (moved here by the build; not part of AndroidX).
 */
public final class d_2 {

    /**
     * Stands before each new NotificationChannel in ContactsApplication. Channels exist on every
     * host that reaches that code (it runs only where channels are supported), so there is
     * nothing to prepare.
     */
    public static void s() {
    }
}
