package answer;

/**
 * The in-call screen as host of the swipe answer method (answerCallMethod "3"): the fragment
 * answers or declines the ringing call through it.
 */
public interface CallScreenListener {

    /**
     * Called when an upward swipe of at least 48 dp ends.
     */
    void onAnswer();

    /**
     * Called when a downward swipe of at least 48 dp ends.
     */
    void onReject();
}
