/*
 * Stand-in for the drag-sort list (com.android.dragdrop.listview.DragSortListView), the app's modified copy of a list
 * library, whose source is not in the tree. A small working list that reorders by drag: a long press
 * on a row, or a touch on an image in the row (its reorder handle), lifts the row; it follows the finger, the slot
 * it would go to is marked, and on release the drop listener hears drop(from, to) in adapter positions. It has no
 * remove gesture. The lifted row's own place stays empty while the drag runs (adjustItem does the same
 * for rows bound by the app's DragSortListAdapter, which reads backgroundMode and textStyle).
 */
package com.android.dragdrop.listview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;

public class DragSortListView extends ListView {

    /** Hears a finished drag; from and to are adapter positions (headers not counted). */
    public interface DropListener {
        void drop(int from, int to);
    }

    /** Non-zero once setBackgroundColor2 ran: rows then get a solid list background. */
    public int backgroundMode;
    /** Typeface style for the row text, from the layout's android:textStyle. */
    public int textStyle;
    public int floatBackgroundColor = Color.TRANSPARENT;
    public DropListener dropListener;
    public Object removeListener;

    /** List positions of the lifted row and of the slot it would drop into; INVALID_POSITION when no drag runs. */
    public int dragPosition = INVALID_POSITION;
    public int dropPosition = INVALID_POSITION;
    public Bitmap floatBitmap;
    public int floatTop;
    public int touchOffset;
    public float downX;
    public float downY;
    public final Paint slotPaint = new Paint();
    public final Runnable longPress = new Runnable() {
        @Override
        public void run() {
            startDrag((int) downX, (int) downY);
        }
    };

    public DragSortListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        textStyle = attrs == null ? Typeface.NORMAL
                : attrs.getAttributeIntValue("http://schemas.android.com/apk/res/android", "textStyle", Typeface.NORMAL);
        slotPaint.setColor(Color.GRAY);
    }

    public void setDropListener(DropListener dropListener) {
        this.dropListener = dropListener;
    }

    /** Kept for the callers; this list has no remove gesture, so it is never called. */
    public void setRemoveListener(Object removeListener) {
        this.removeListener = removeListener;
    }

    /** Colour behind the lifted row; rows bound through DragSortListAdapter then get a solid list background. */
    public void setBackgroundColor2(int color) {
        this.floatBackgroundColor = color;
        this.backgroundMode = 1;
        invalidateViews();
    }

    /** Called for each row the adapter binds: the lifted row leaves a gap while hideDragged is set. */
    public void adjustItem(View item, int position, boolean hideDragged) {
        item.setVisibility(hideDragged && position == dragPosition ? View.INVISIBLE : View.VISIBLE);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
            downY = ev.getY();
            removeCallbacks(longPress);
            if (isOnHandle((int) downX, (int) downY)) {
                startDrag((int) downX, (int) downY);
            } else {
                postDelayed(longPress, ViewConfiguration.getLongPressTimeout());
            }
        }
        if (dragPosition != INVALID_POSITION) {
            return true;
        }
        trackPress(ev);
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (dragPosition == INVALID_POSITION) {
            trackPress(ev);
            return super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                moveDrag((int) ev.getY());
                break;
            case MotionEvent.ACTION_UP:
                moveDrag((int) ev.getY());
                endDrag(true);
                break;
            case MotionEvent.ACTION_CANCEL:
                endDrag(false);
                break;
            default:
                break;
        }
        return true;
    }

    /** A finger that moves away or lifts before the long-press time starts no drag. */
    public final void trackPress(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL
                || (action == MotionEvent.ACTION_MOVE && Math.abs(ev.getY() - downY) > ViewConfiguration.get(getContext()).getScaledTouchSlop())) {
            removeCallbacks(longPress);
        }
    }

    public final boolean isOnHandle(int x, int y) {
        View row = rowAt(pointToPosition(x, y));
        return row != null && findImageAt(row, x - row.getLeft(), y - row.getTop());
    }

    public final boolean findImageAt(View view, int x, int y) {
        if (x < 0 || y < 0 || x >= view.getWidth() || y >= view.getHeight() || view.getVisibility() != View.VISIBLE) {
            return false;
        }
        if (view instanceof ImageView) {
            return true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View child = group.getChildAt(i);
                if (findImageAt(child, x - child.getLeft(), y - child.getTop())) {
                    return true;
                }
            }
        }
        return false;
    }

    public final View rowAt(int position) {
        if (position < getHeaderViewsCount() || position >= getCount() - getFooterViewsCount()) {
            return null;
        }
        return getChildAt(position - getFirstVisiblePosition());
    }

    public final void startDrag(int x, int y) {
        removeCallbacks(longPress);
        int position = pointToPosition(x, y);
        View row = rowAt(position);
        if (row == null || dragPosition != INVALID_POSITION) {
            return;
        }
        floatBitmap = Bitmap.createBitmap(Math.max(1, row.getWidth()), Math.max(1, row.getHeight()), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(floatBitmap);
        canvas.drawColor(floatBackgroundColor);
        row.draw(canvas);
        touchOffset = y - row.getTop();
        floatTop = row.getTop();
        dragPosition = position;
        dropPosition = position;
        showGap();
        if (getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        invalidate();
    }

    /** The lifted row follows the finger; near an edge the list scrolls by a step. */
    public final void moveDrag(int y) {
        floatTop = y - touchOffset;
        int step = floatBitmap.getHeight() / 4 + 1;
        if (y < floatBitmap.getHeight()) {
            scrollListBy(-step);
        } else if (y > getHeight() - floatBitmap.getHeight()) {
            scrollListBy(step);
        }
        int first = getFirstVisiblePosition();
        int position = first + getChildCount() - 1;
        for (int i = 0; i < getChildCount(); i++) {
            if (y < getChildAt(i).getBottom()) {
                position = first + i;
                break;
            }
        }
        dropPosition = Math.max(getHeaderViewsCount(), Math.min(position, getCount() - getFooterViewsCount() - 1));
        showGap();
        invalidate();
    }

    /** Rows are reused as the list scrolls, so the gap is set again on every row shown. */
    public final void showGap() {
        for (int i = 0; i < getChildCount(); i++) {
            adjustItem(getChildAt(i), getFirstVisiblePosition() + i, true);
        }
    }

    public final void endDrag(boolean drop) {
        int from = dragPosition - getHeaderViewsCount();
        int to = dropPosition - getHeaderViewsCount();
        dragPosition = INVALID_POSITION;
        dropPosition = INVALID_POSITION;
        floatBitmap = null;
        showGap();
        invalidate();
        if (drop && from != to && dropListener != null) {
            dropListener.drop(from, to);
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (floatBitmap == null) {
            return;
        }
        View slot = getChildAt(dropPosition - getFirstVisiblePosition());
        if (slot != null && dropPosition != dragPosition) {
            int lineY = dropPosition > dragPosition ? slot.getBottom() : slot.getTop();
            canvas.drawRect(0, lineY - 2, getWidth(), lineY + 2, slotPaint);
        }
        canvas.drawBitmap(floatBitmap, 0, floatTop, null);
    }
}
