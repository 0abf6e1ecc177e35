/*
 * An AutoCompleteTextView that keeps the soft keyboard from staying up. The constructor turns off
 * suggestions and show-on-focus. After each focus change and each touch event, the superclass
 * handling runs first, then the keyboard is hidden if this view is the input method's active
 * target.
 */
package jp.com.quavetia.common.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AutoCompleteTextView;

import util.ContactUtils;

public class MyAutoCompleteTextView extends AutoCompleteTextView {
    public MyAutoCompleteTextView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // OR-ing keeps the input type already set from the XML attributes and only adds the
        // no-suggestions flag.
        setInputType(getInputType() | EditorInfo.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
        // Reads the shared character table; the value itself is not used here
        char[] charTable = ContactUtils.charTable;

        setShowSoftInputOnFocus(false);
    }


    @Override
    public final void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        InputMethodManager inputMethodManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hides only while this view is the active input target, so a keyboard shown for another
        // field is left alone.
        if (inputMethodManager != null && inputMethodManager.isActive(this)) {
            inputMethodManager.hideSoftInputFromWindow(getApplicationWindowToken(), 0);
        }
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        // Calling super first keeps the normal touch handling, and its result is passed back
        // unchanged.
        boolean ret = super.onTouchEvent(event);
        InputMethodManager inputMethodManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputMethodManager != null && inputMethodManager.isActive(this)) {
            inputMethodManager.hideSoftInputFromWindow(getApplicationWindowToken(), 0);
        }
        return ret;
    }

}
