package util;

/**
 * Screen with swipeable tabs whose tab bar can be shown, hidden and locked.
 */
public interface TabLayoutListener {

    /**
     * enabled restores the user's swipe setting; false turns swiping on.
     */
    void setPagingEnabled(boolean enabled);

    /**
     * immediate hides the tab bar; false shows it again.
     */
    void onTabLayoutToggle(boolean immediate);
}
