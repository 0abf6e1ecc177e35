package jp.com.quavetia.contactsxpro;

/**
 * Scroll callback of the observable lists that also wants the touch that starts and the touch that
 * ends a scroll.
 */
public interface ScrollActionCallback extends ResultCallback {

    void onDownMotionEvent();

    /**
     * A cancelled touch ends the scroll through this same call, just as a lifted finger does.
     */
    void onUpOrCancelMotionEvent();
}
