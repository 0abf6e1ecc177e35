/*
 * Estimates the list's scroll offset from the heights of the rows it has seen. It records that
 * offset at each touch down and, at up or cancel, passes the start and end offsets to
 * ObservableListView's shared static handlers, which report the direction to the callback. Heights
 * are cached by flat list position and cleared whenever a new adapter is set.
 */
package jp.com.quavetia.contactsxpro.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseIntArray;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

import jp.com.quavetia.contactsxpro.ResultCallback;

/**
 * ExpandableListView with the scroll offset and scroll direction callback of ObservableListView.
 */
public class ObservableExpandableListView extends ExpandableListView {
    public ResultCallback callbacks = null;
    public final SparseIntArray childHeights = new SparseIntArray();
    public int downScrollY = 0;

    public ObservableExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public final void setScrollViewCallbacks(ResultCallback callbacks) {
        this.callbacks = callbacks;
    }

    public final int getCurrentScrollY() {
        int count = getChildCount();
        if (count == 0) {
            return 0;
        }
        int first = getFirstVisiblePosition();
        for (int i = 0; i < count; i++) {
            // Group and child rows are both cached under their flat positions, as the view numbers
            // them.
            childHeights.put(first + i, getChildAt(i).getHeight());
        }
        View top = getChildAt(0);
        // The offset is the hidden part of the top row plus the heights of all rows above it, and
        // an uncached row counts as the top row's height: top at -20 with rows 0 and 1 cached at
        // 100 and 80 gives 200.
        int scrollY = -top.getTop();
        for (int i = 0; i < first; i++) {
            scrollY += childHeights.get(i, top.getHeight());
        }
        return scrollY;
    }

    @Override
    public void setAdapter(ExpandableListAdapter adapter) {
        // Positions mean different rows under a new adapter, so the old heights are dropped.
        childHeights.clear();
        super.setAdapter(adapter);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            // Taken during interception, which sees the down even when a child later handles the
            // touch.
            downScrollY = getCurrentScrollY();
            ObservableListView.onDown(callbacks);
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            ObservableListView.onUpOrCancel(callbacks, downScrollY, getCurrentScrollY());
        }
        return super.onTouchEvent(ev);
    }
}
