package jp.com.quavetia.common.activity;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;

import jp.com.quavetia.contactsxpro.AdAppCompatActivity;
import jp.com.quavetia.contactsxpro.KeyboardVisibilityListener;

import ui.SoftKeyboardListener;

/**
 * Base of the app's screens. It watches its window for the soft keyboard and calls
 * onKeyboardShown / onKeyboardHidden, which the screens override, once per change.
 */
public class ContactsxStackActivity extends AdAppCompatActivity implements KeyboardVisibilityListener, SoftKeyboardListener, ViewTreeObserver.OnGlobalLayoutListener {
    public int sortOrder = 0;
    /**
     * Starts false, so a first report of a hidden keyboard calls no hook.
     */
    public boolean keyboardVisible = false;

    @Override
    public void onKeyboardShown() {
    }

    @Override
    public void onKeyboardHidden() {
    }

    /**
     * Repeated values are ignored, so a layout that reports on every measure pass calls a hook
     * only when the state flips.
     */
    @Override
    public final void onKeyboardVisibilityChanged(boolean visible) {
        if (visible == this.keyboardVisible) {
            return;
        }
        this.keyboardVisible = visible;
        if (visible) {
            onKeyboardShown();
        } else {
            onKeyboardHidden();
        }
    }

    /**
     * The keyboard counts as shown when it covers more than a third of the window, as in
     * DetectsSoftKeyboardRelativeLayout.
     */
    @Override
    public final void onGlobalLayout() {
        View root = getWindow().getDecorView();
        Rect rect = new Rect();
        root.getWindowVisibleDisplayFrame(rect);
        int height = root.getHeight();
        // The height is 0 before the first layout. Skipping it keeps an unmeasured window from
        // reporting a keyboard.
        if (height > 0) {
            // Example: a 1800 px window whose visible frame ends at 1000 leaves 800 > 600, so the
            // keyboard is shown. If the frame ends at 1700, the gap is 100 and the keyboard is
            // hidden.
            onKeyboardVisibilityChanged(height - rect.bottom > height / 3);
        }
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Added after the subclass's onCreate has set its content, and removed in onDestroy, so
        // the observer never calls into a destroyed activity.
        getWindow().getDecorView().getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    @Override
    public void onDestroy() {
        getWindow().getDecorView().getViewTreeObserver().removeOnGlobalLayoutListener(this);
        super.onDestroy();
    }
}
