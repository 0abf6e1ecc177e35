/*
 * Single-method interface whose implementers receive a boolean flag on each notification.
 */
package app.dialog;

public interface PressedListener {

    void onPressedChanged(boolean z) ;
}
