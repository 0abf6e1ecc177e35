/*
 * Reports which way each touch scrolled the list. The offset at touch down is kept and, at up or
 * cancel, is compared with the current offset through ObservableListView's shared static handlers.
 */
package jp.com.quavetia.contactsxpro.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

import jp.com.quavetia.contactsxpro.ResultCallback;

/**
 * RecyclerView with the scroll offset and scroll direction callback of ObservableListView.
 */
public class ObservableRecyclerView extends RecyclerView {
    public ResultCallback callbacks = null;
    public int downScrollY = 0;

    public ObservableRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public final void setScrollViewCallbacks(ResultCallback callbacks) {
        this.callbacks = callbacks;
    }

    public final int getCurrentScrollY() {
        // The offset comes from computeVerticalScrollOffset, which RecyclerView takes from its
        // layout manager, so no row heights are cached here and setAdapter needs no override.
        return computeVerticalScrollOffset();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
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
