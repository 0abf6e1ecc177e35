package jp.com.quavetia.contactsxpro.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseIntArray;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import jp.com.quavetia.contactsxpro.ResultCallback;
import jp.com.quavetia.contactsxpro.ScrollActionCallback;
import jp.com.quavetia.contactsxpro.ScrollDirection;

/**
 * ListView that knows its scroll offset and tells a callback which way a touch scrolled it when the
 * finger is lifted.
 */
public class ObservableListView extends ListView {
    /**
     * May stay null: onUpOrCancel then returns at once, and onDown skips it because instanceof is
     * false for null.
     */
    public ResultCallback callbacks = null;
    /**
     * Heights of the rows seen so far, by position; rows not seen yet count as high as the first
     * visible one.
     */
    public final SparseIntArray childHeights = new SparseIntArray();
    /**
     * Scroll offset taken at ACTION_DOWN and compared with the offset at ACTION_UP or
     * ACTION_CANCEL.
     */
    public int downScrollY = 0;

    public ObservableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public final void setScrollViewCallbacks(ResultCallback callbacks) {
        this.callbacks = callbacks;
    }

    /**
     * Offset of the list's top in pixels: the heights of the rows above the first visible one,
     * plus how far that row is scrolled out. Example: first visible position 3, row 0 recorded at
     * 100, rows 1 and 2 not seen, top row 80 high with its top at -20, gives 20 + 100 + 80 + 80 =
     * 280.
     */
    public final int getCurrentScrollY() {
        int count = getChildCount();
        if (count == 0) {
            return 0;
        }
        int first = getFirstVisiblePosition();
        // Visible rows are recorded first, so later calls can use their real heights once they
        // have scrolled above the top.
        for (int i = 0; i < count; i++) {
            childHeights.put(first + i, getChildAt(i).getHeight());
        }
        View top = getChildAt(0);
        int scrollY = -top.getTop();
        for (int i = 0; i < first; i++) {
            scrollY += childHeights.get(i, top.getHeight());
        }
        return scrollY;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // The recorded heights belong to the old adapter's positions and would skew the offset of
        // the new rows.
        childHeights.clear();
        super.setAdapter(adapter);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Taken here rather than in onTouchEvent, because a DOWN consumed by a child never reaches
        // this view's onTouchEvent.
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downScrollY = getCurrentScrollY();
            onDown(callbacks);
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        // CANCEL also ends the gesture, so the callback still hears about a touch that was
        // cancelled.
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            onUpOrCancel(callbacks, downScrollY, getCurrentScrollY());
        }
        return super.onTouchEvent(ev);
    }

    public static void onDown(ResultCallback callbacks) {
        // Only a ScrollActionCallback gets the down notice; other ResultCallbacks get just the
        // result.
        if (callbacks instanceof ScrollActionCallback) {
            ((ScrollActionCallback) callbacks).onDownMotionEvent();
        }
    }

    /**
     * UP when the content moved up (the offset grew), DOWN when it moved back, STOP otherwise.
     */
    public static void onUpOrCancel(ResultCallback callbacks, int fromY, int toY) {
        if (callbacks == null) {
            return;
        }
        // onUpOrCancelMotionEvent always comes before onResult.
        if (callbacks instanceof ScrollActionCallback) {
            ((ScrollActionCallback) callbacks).onUpOrCancelMotionEvent();
        }
        // Example: from 120 to 300 gives UP, from 300 to 120 gives DOWN, and equal offsets give
        // STOP.
        callbacks.onResult(toY > fromY ? ScrollDirection.UP : toY < fromY ? ScrollDirection.DOWN : ScrollDirection.STOP);
    }
}
