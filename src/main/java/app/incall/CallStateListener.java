package app.incall;

/**
 * A screen that shows the calls (CallActivity). CallManager.activities holds the live ones, and
 * CallStateCallback refreshes each of them when the details of its current call change.
 */
public interface CallStateListener {
}
