/*
 * List view that can host an index bar for fast scrolling, drawn over the list and given first
 * claim on touches. setFastScrollEnabled creates or drops the indexer, choosing its kind from the
 * alternate-index setting read at construction. setAdapter and onSizeChanged keep the indexer
 * supplied with the adapter and size, and showIndexerFor attaches a listener and turns on drawing
 * of its overlay. Touches the indexer does not handle go to a lazily created gesture detector and
 * then to normal list handling.
 */
package jp.com.quavetia.common.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListAdapter;

import app.action.IndexerGestureListener;

import jp.com.quavetia.contactsxpro.ContactsApplication;
import jp.com.quavetia.contactsxpro.view.ObservableListView;

import app.contacts.dialog.ActivityCallback;
import app.contacts.dialog.AbstractIndexBar;
import app.contacts.dialog.SideIndexView;
import app.contacts.dialog.ContactIndexBar;

public class IndexableListView extends ObservableListView {
    /**
     * Reported by isFastScrollEnabled in place of the framework's own fast-scroll state.
     */
    public boolean fastScrollEnabled = true;
    public AbstractIndexBar indexer = null;
    public GestureDetector gestureDetector = null;
    /**
     * Stays false until showIndexerFor runs, so no overlay is drawn before then.
     */
    public boolean indexerShown = false;
    public boolean gestureEnabled = true;
    public boolean useAlternateIndexer = false;

    public IndexableListView(Context context, AttributeSet attrs) {
        super(context, attrs);

        setOverScrollMode(View.OVER_SCROLL_NEVER);

        // Read only once, so an indexer created later still uses the value from construction.
        useAlternateIndexer = ContactsApplication.getInstance().alternateIndexEnabled;
    }

    public final void showIndexerFor(ActivityCallback listener) {
        if (indexer != null) {
            indexer.setListener(listener);
        }
        indexerShown = true;
    }

    @Override
    public final void draw(Canvas canvas) {
        // The overlay is drawn after the list so it appears on top of the rows.
        super.draw(canvas);
        if (indexer != null && indexerShown) {
            indexer.drawOverlay(canvas);
        }
    }

    @Override
    public final boolean isFastScrollEnabled() {
        return fastScrollEnabled;
    }

    @Override
    public void setFastScrollEnabled(boolean enabled) {
        fastScrollEnabled = enabled;
        if (enabled) {
            // An existing indexer is kept, so enabling twice neither replaces it nor loses its
            // adapter.
            if (indexer == null) {
                if (useAlternateIndexer) {
                    indexer = new SideIndexView(getContext(), this);
                } else {
                    indexer = new ContactIndexBar(getContext(), this);
                }
            }
        } else {
            if (indexer != null) {
                // Dropping the indexer also ends its overlay, touch handling and adapter
                // forwarding.
                indexer = null;
            }
        }
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (indexer != null) {
                    // A down touch on the bar, bubble or preview is taken from the child rows so
                    // that this list's onTouchEvent receives the gesture.
                    if (indexer.isInIndexBar(ev.getX(), ev.getY()) || indexer.isInBubbleArea(ev.getX(), ev.getY()) || indexer.isInPreviewArea(ev.getX(), ev.getY())) {
                        return true;
                    }
                }
                break;

            case MotionEvent.ACTION_MOVE:
                // During a move, touches are intercepted only while the indexer reports itself
                // active.
                if (indexer != null && indexer.active) {
                    if (indexer.isInIndexBar(ev.getX(), ev.getY()) || indexer.isInBubbleArea(ev.getX(), ev.getY()) || indexer.isInPreviewArea(ev.getX(), ev.getY())) {
                        return true;
                    }
                }
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public final boolean onTouchEvent(MotionEvent ev) {
        if (gestureEnabled) {
            // When the indexer handles the event, true is returned and the list does not scroll.
            // Otherwise the gesture detector sees the event and the list handles it normally.
            if (indexer == null || !indexer.handleTouch(ev)) {
                if (gestureDetector == null) {
                    gestureDetector = new GestureDetector(getContext(), new IndexerGestureListener(this, 1));
                }
                gestureDetector.onTouchEvent(ev);
            } else {
                return true;
            }
        }
        // With gestures disabled, every event goes straight to the list.
        return super.onTouchEvent(ev);
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        super.setAdapter(adapter);

        // Only an indexer that already exists receives the adapter here.
        if (indexer != null) {
            indexer.setAdapter(adapter);
        }
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        if (indexer != null) {
            // The new width and height are passed on to the indexer.
            indexer.onSizeChanged(w, h);
        }
    }
}
