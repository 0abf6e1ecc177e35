package screen;

import android.content.Context;
import android.os.PowerManager;
import android.telecom.CallAudioState;

import app.incall.AudioStateHolder;
import app.incall.AudioStateListener;
import app.incall.ProximityCallback;
import app.incall.ProximitySensorManager;

/**
 * Turns the screen off with the proximity sensor while a call is off hook and held at the ear.
 * CallStateCallback sets active (a call is in progress) and switches the tilt sensor with it; a
 * change of the audio route or of the position refreshes the state. On the speaker, a headset or
 * Bluetooth, or lying flat, the screen stays on.
 */
public final class AudioCallback implements AudioStateListener, ProximityCallback {

    public final PowerManager powerManager;
    public final PowerManager.WakeLock proximityWakeLock;
    public final AudioStateHolder audioState;
    public final ProximitySensorManager proximityManager;
    /**
     * Setting this field does not refresh by itself; the change takes effect at the next route or
     * position change.
     */
    public boolean active;
    public int orientation;

    public AudioCallback(Context context, AudioStateHolder audioState, ProximitySensorManager proximityManager) {
        this.powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        // On devices without this wake lock level the lock stays null, refresh does nothing and
        // the screen is never turned off.
        if (powerManager.isWakeLockLevelSupported(PowerManager.PROXIMITY_SCREEN_OFF_WAKE_LOCK)) {
            this.proximityWakeLock = powerManager.newWakeLock(PowerManager.PROXIMITY_SCREEN_OFF_WAKE_LOCK, "contactsx:proximity");
        } else {
            this.proximityWakeLock = null;
        }
        this.audioState = audioState;
        this.proximityManager = proximityManager;
        // Registers with both sources here, so it receives their events from construction on.
        proximityManager.callback = this;
        audioState.listeners.add(this);
    }

    /** The audio route changed. */
    @Override
    public final void onChanged() {
        refresh();
    }

    @Override
    public final void onOrientationChanged(int orientation) {
        this.orientation = orientation;
        refresh();
    }

    /** Holds the proximity wake lock while a call is off hook and nothing asks for the screen to stay on. */
    public final synchronized void refresh() {
        if (proximityWakeLock == null) {
            return;
        }
        int route = audioState.audioState.getRoute();
        boolean screenOn = route == CallAudioState.ROUTE_SPEAKER || route == CallAudioState.ROUTE_WIRED_HEADSET
                || route == CallAudioState.ROUTE_BLUETOOTH || orientation == 2;
        if (active && !screenOn) {
            // Wake locks count references by default, so the check stops a second acquire that
            // would then need a second release.
            if (!proximityWakeLock.isHeld()) {
                proximityWakeLock.acquire();
            }
        } else if (proximityWakeLock.isHeld()) {
            // Lying flat or on the speaker the screen comes back at once; otherwise only once the
            // sensor is uncovered.
            proximityWakeLock.release(screenOn ? 0 : PowerManager.RELEASE_FLAG_WAIT_FOR_NO_PROXIMITY);
        }
    }
}
