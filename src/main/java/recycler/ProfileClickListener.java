/*
 * Runs a stored task each time the RecyclerView reports a scroll.
 */
package recycler;

import androidx.recyclerview.widget.RecyclerView;

public final class ProfileClickListener extends RecyclerView.OnScrollListener {

    public final Runnable scrollCallback;

    public ProfileClickListener(UpdateTask task) {
        this.scrollCallback = task;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.OnScrollListener
    public final void onScrolled(RecyclerView recyclerView, int i, int i2) {
        // Runs for any scroll, regardless of the dx and dy values passed in.
        this.scrollCallback.run();
    }
}
