package recycler;

import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A scroll bar drawn over a RecyclerView (in its overlay): a track along the right edge and a
 * thumb whose position and length follow the list's scroll offset and extent. The bar keeps out
 * of the system window insets (insetRect, set by InsetPaddingListener), shows while the list
 * scrolls and hides again after a pause.
 */
public final class InsetsHelper {
    public static final long HIDE_DELAY_MILLIS = 1500L;

    public final RecyclerView targetView;
    public final InsetsCallback callback;
    /** The track. */
    public final View firstView;
    /** The thumb. */
    public final View secondView;
    public final int barWidth;
    public final int minThumbLength;
    /** System window insets to keep clear of; null until the first insets arrive. */
    public Rect insetRect;
    /** True when the list is longer than its view, so there is something to scroll. */
    public boolean visible;
    /**
     * Posted on the list by refresh, so it runs on the main thread.
     */
    public final Runnable hideTask = new Runnable() {
        @Override
        public void run() {
            callback.hide(firstView, secondView);
        }
    };

    public InsetsHelper(RecyclerView targetView, int barWidth, int minThumbLength, int trackColor, int thumbColor) {
        this.targetView = targetView;
        this.callback = new InsetsCallback();
        this.barWidth = barWidth;
        this.minThumbLength = minThumbLength;
        this.firstView = newBar(targetView, trackColor, barWidth);
        this.secondView = newBar(targetView, thumbColor, barWidth);
        // Views in an overlay are drawn but never laid out by the list; update() must call layout
        // on them itself.
        targetView.getOverlay().add(this.firstView);
        targetView.getOverlay().add(this.secondView);
    }

    private static View newBar(RecyclerView targetView, int color, int width) {
        View bar = new View(targetView.getContext());
        GradientDrawable shape = new GradientDrawable();
        shape.setColor(color);
        // A radius of half the width gives fully rounded ends.
        shape.setCornerRadius(width / 2f);
        bar.setBackground(shape);
        // Starts invisible; InsetsCallback.apply fades it in.
        bar.setAlpha(0f);
        return bar;
    }

    /** Works out whether the list scrolls and lays the track and the thumb out for its offset. */
    public final void update() {
        int range = targetView.computeVerticalScrollRange();
        int extent = targetView.computeVerticalScrollExtent();
        int offset = targetView.computeVerticalScrollOffset();
        // Before any insets arrive, the bar keeps no margin.
        Rect insets = insetRect != null ? insetRect : new Rect();
        int top = insets.top;
        int bottom = targetView.getHeight() - insets.bottom;
        int right = targetView.getWidth() - insets.right;
        int left = right - barWidth;
        // No bar when the whole list fits or the insets leave no room. The views then keep their
        // last layout.
        visible = range > extent && bottom > top;
        if (!visible) {
            return;
        }
        int trackLength = bottom - top;
        // The thumb takes the share of the track that the viewport has of the list, bounded by
        // minThumbLength and the track. Example: track 1000, extent 500, range 2000 gives 250. The
        // long product keeps trackLength * extent from overflowing int.
        int thumbLength = Math.min(trackLength, Math.max(minThumbLength, (int) ((long) trackLength * extent / range)));
        // Example: a free track of 750, offset 750 and a scrollable range of 1500 put the thumb
        // 375 below top. Math.max keeps the divisor at 1 or more.
        int thumbTop = top + (int) ((long) (trackLength - thumbLength) * offset / Math.max(1, range - extent));
        firstView.layout(left, top, right, bottom);
        secondView.layout(left, thumbTop, right, thumbTop + thumbLength);
    }

    /** Starts the pause after which the bar hides; a later scroll starts it again. */
    public final void refresh() {
        // Removing the earlier post first means the bar hides HIDE_DELAY_MILLIS after the last
        // call, not the first.
        targetView.removeCallbacks(hideTask);
        targetView.postDelayed(hideTask, HIDE_DELAY_MILLIS);
    }
}
