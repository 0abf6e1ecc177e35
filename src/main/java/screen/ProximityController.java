package screen;

import android.app.Activity;
import android.os.PowerManager;

/**
 * Used by the call screen while a call rings with the display off: the proximity wake lock keeps
 * the screen dark while the sensor is covered (in a pocket or bag). Released when the screen goes.
 */
public final class ProximityController {

    public final PowerManager.WakeLock wakeLock;

    public ProximityController(Activity activity) {
        PowerManager powerManager = activity.getSystemService(PowerManager.class);
        wakeLock = powerManager.newWakeLock(PowerManager.PROXIMITY_SCREEN_OFF_WAKE_LOCK, "contactsx:incoming");
        // Not reference-counted, so a single release frees it.
        wakeLock.setReferenceCounted(false);
        // Ten minutes at most, should the screen never go away.
        wakeLock.acquire(10 * 60 * 1000L);
    }

    public final void release() {
        // After the timeout the lock is no longer held; the check skips the release then.
        if (wakeLock.isHeld()) {
            wakeLock.release();
        }
    }
}
