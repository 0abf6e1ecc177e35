package ui;

/**
 * Screen that reacts when the soft keyboard opens and closes.
 */
public interface SoftKeyboardListener {

    void onKeyboardShown();

    void onKeyboardHidden();
}
