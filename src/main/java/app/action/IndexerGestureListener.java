package app.action;

import android.view.GestureDetector;
import android.view.MotionEvent;

import jp.com.quavetia.common.view.IndexableListView;

/**
 * Gesture listener of the index lists; code picks the list it serves.
 */
public final class IndexerGestureListener extends GestureDetector.SimpleOnGestureListener {
    /**
     * Any code other than 1 falls into the same branch, so owner must always be an
     * IndexableListView.
     */
    public final int code;
    public final Object owner;

    public IndexerGestureListener(Object owner, int code) {
        this.code = code;
        this.owner = owner;
    }

    @Override
    public final boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        switch (this.code) {
            // 1: IndexableListView. A fling brings up the index bar while fast scroll is on.
            case 1:
            default:
                IndexableListView listView = (IndexableListView) this.owner;
                // indexerShown makes repeated flings invalidate only once until the flag is
                // cleared again.
                if (listView.fastScrollEnabled && listView.indexer != null && !listView.indexerShown) {
                    listView.indexerShown = true;
                    listView.invalidate();
                }
                break;
        }
        // SimpleOnGestureListener.onFling returns false, so the fling is not reported as consumed.
        return super.onFling(e1, e2, velocityX, velocityY);
    }
}
