package app.contacts.dialog;

/**
 * Host of an index bar: told when a touch on the bar starts (true) and ends (false).
 */
public interface ActivityCallback {

    /**
     * Called twice per touch: true when it starts, then false when it ends.
     */
    void onTouchChanged(boolean touching);
}
