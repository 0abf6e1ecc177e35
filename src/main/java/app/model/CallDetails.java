package app.model;

/**
 * The call timer of one call: type is the timer notification id, seconds the base of the
 * timer notification's request codes.
 */
public class CallDetails {

    public int type;
    /**
     * The timer notification's request codes count up from this base value.
     */
    public int seconds;
    public boolean timerEnabled;
}
