/*
 * Turns a vertical swipe on the dial pad into showing or hiding it. ACTION_DOWN stores the touch's
 * Y, and ACTION_UP compares the lift-off Y with it against swipeThreshold. Mode 0 hides the pad on
 * a downward swipe and shows it on an upward one; any other mode hides it for either direction.
 */
package jp.com.quavetia.contactsxpro;

import android.view.MotionEvent;
import android.view.View;

public final class DialPadSwipeListener implements View.OnTouchListener {
    public final int mode;

    public final DialPadActivity activity;

    public final int swipeThreshold;

    /**
     * Y of the last ACTION_DOWN; an ACTION_UP with no earlier ACTION_DOWN is measured from 0.
     */
    public float startY;

    public DialPadSwipeListener(final DialPadActivity activity, final int swipeThreshold, final int mode) {

        this.mode = mode;
        this.activity = activity;
        this.swipeThreshold = swipeThreshold;
        this.startY = 0;
    }

    @Override
    public boolean onTouch(final View view, final MotionEvent event) {

        switch (mode) {
            case 0 -> {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_UP -> {
                        // The comparison is strict. With swipeThreshold 50 and startY 100, lifting
                        // at 180 (80 down) hides the pad, and lifting at 150 (exactly 50) does
                        // nothing.
                        if (event.getY() - startY > swipeThreshold) {
                            //下向スワイプ
                            //ダイアルパッド非表示
                            DialPadActivity.hideDialPad(activity);

                        } else if (startY - event.getY() > swipeThreshold) {
                            //上向スワイプ
                            //ダイアルパッド表示
                            DialPadActivity.showDialPad(activity);
                        }
                    }
                    case MotionEvent.ACTION_DOWN -> //タッチ開始位置を記憶
                            startY = event.getY();
                }
            }
            default -> {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_UP -> {
                        if (event.getY() - startY > swipeThreshold) {
                            //下スワイプ時に非表示
                            DialPadActivity.hideDialPad(activity);
                        } else if (startY - event.getY() > swipeThreshold) {
                            //上向スワイプ時も非表示
                            DialPadActivity.hideDialPad(activity);
                        }
                    }
                    case MotionEvent.ACTION_DOWN -> //タッチ開始位置を記憶
                            startY = event.getY();
                }
            }

        }

        // Returning false leaves the event unconsumed, so the view's own touch handling still
        // runs.
        return false;
    }
}
