/*
 * Reads layout facts from a RecyclerView: the decorated height of its first attached child, and
 * its layout manager when that is a vertical LinearLayoutManager.
 */
package recycler;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public final class ResultWrapper implements LayoutInfo {

    public final RecyclerView recyclerView;

    /**
     * Reused as the output of getDecoratedBoundsWithMargins, so each call overwrites it.
     */
    public final Rect bounds = new Rect();

    public final ItemDateProvider dateProvider = null;

    public ResultWrapper(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    // Height of the first child, including its decorations and margins.
    public final int getFirstItemHeight() {
        RecyclerView recyclerView = this.recyclerView;
        // With no children laid out there is nothing to measure, so the height is 0.
        if (recyclerView.getChildCount() == 0) {
            return 0;
        }
        View childAt = recyclerView.getChildAt(0);
        Rect rect = this.bounds;
        recyclerView.getDecoratedBoundsWithMargins(childAt, rect);
        return rect.height();
    }

    // Returns the layout manager only when it is a vertical LinearLayoutManager.
    public final LinearLayoutManager getVerticalLayoutManager() {
        LinearLayoutManager linearLayoutManager;
        RecyclerView.LayoutManager layoutManager = this.recyclerView.getLayoutManager();
        if (layoutManager instanceof LinearLayoutManager) {
            linearLayoutManager = (LinearLayoutManager) layoutManager;
        } else {
            linearLayoutManager = null;
        }
        // Orientation 1 is LinearLayoutManager.VERTICAL; horizontal managers and other manager
        // types both yield null.
        if (linearLayoutManager == null || linearLayoutManager.getOrientation() != 1) {
            return null;
        }
        return linearLayoutManager;
    }
}
