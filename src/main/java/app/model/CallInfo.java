package app.model;

import android.telecom.Call;

/**
 * One call the in-call service tracks. id is the app's own key ("DialerCall_n"); state is the
 * Call.STATE_* value; details holds the call timer.
 */
public class CallInfo {

    /**
     * A key of the form "DialerCall_n", such as "DialerCall_3". It is the app's own key, not
     * Telecom's.
     */
    public String id;
    public Call call;
    public int state;
    public boolean active;
    public boolean disconnecting;
    /** Answering this call finishes the in-call screen (answer method "3"). */
    public boolean answerAndFinish;
    /** The in-call screen is shown again even when it was dismissed. */
    public boolean forceShow;
    /**
     * Holds the call timer, which supplies the notification id and the base for its request codes.
     */
    public CallDetails details;
}
