/*
 * Single-method callback that reports a keyboard visibility change as a boolean.
 */
package jp.com.quavetia.contactsxpro;

public interface KeyboardVisibilityListener {

    void onKeyboardVisibilityChanged(boolean z) ;
}
