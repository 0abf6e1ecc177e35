package component;

/**
 * An Application that loads a root component on demand (DialerApplication keeps it in
 * componentCache). The AOSP dialer leftovers in incallui/swipe are its only users.
 */
public interface ComponentProvider {
}
