package app.layout;

import android.view.View;

import androidx.core.view.ViewCompat;

/**
 * Keeps a child's laid-out position and the vertical offset applied on top of it, so the offset
 * survives a new layout pass.
 */
public final class ViewOffsetHelper {
    public final View view;
    public int layoutTop;
    public int layoutLeft;
    public int offsetTop;

    public ViewOffsetHelper(View view) {
        this.view = view;
    }

    /**
     * Records the position the layout pass gave the view, then moves it by the current offset.
     */
    public final void onViewLayout() {
        layoutTop = view.getTop();
        layoutLeft = view.getLeft();
        // layoutTop was just read, so the difference is 0 and the view moves by offsetTop alone.
        // For example, an offset of 12 moves a view laid out at top 40 to top 52.
        ViewCompat.offsetTopAndBottom(view, offsetTop - (view.getTop() - layoutTop));
    }
}
