package app.incall;

/**
 * Receives the device position that ProximitySensorManager reports once it has held for a short
 * delay: 1 upright (at the ear), 2 lying flat.
 */
public interface ProximityCallback {

    /**
     * Called only after the position has held for the delay, not on every sensor change.
     */
    void onOrientationChanged(int orientation);
}
