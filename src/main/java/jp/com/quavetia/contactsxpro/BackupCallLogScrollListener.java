/*
 * Loads more backup call-log rows when the RecyclerView reaches its bottom, and updates an
 * InsetsHelper on every scroll. A page is requested only when the activity is not loading and
 * holds some, but fewer than totalCount, rows. The activity is then marked loading, a runnable is
 * posted to its list view, and a DelayedCallLogLoader is submitted to the application executor.
 */
package jp.com.quavetia.contactsxpro;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import recycler.InsetsCallback;
import recycler.InsetsHelper;

public final class BackupCallLogScrollListener extends RecyclerView.OnScrollListener {
    public final BackupCallLogListActivity activity;
    public final InsetsHelper listener;
    
    public BackupCallLogScrollListener(final BackupCallLogListActivity activity, final InsetsHelper scrollViewCallbacks) {
		super();
		this.activity = activity;
		this.listener = scrollViewCallbacks;
	}

	@Override
	public final void onScrollStateChanged(final RecyclerView recyclerView, final int newState) {
		super.onScrollStateChanged(recyclerView, newState);
	}
	
	@Override
	public final void onScrolled(final RecyclerView recyclerView, final int dx, final int dy) {
		final int totalItemCount = recyclerView.getLayoutManager().getItemCount();
		recyclerView.canScrollVertically(-1);
		if(!recyclerView.canScrollVertically(1)) {
			if(!activity.loading && totalItemCount < (activity.totalCount) && (totalItemCount) != 0 && ((LinearLayoutManager)recyclerView.getLayoutManager()).findLastVisibleItemPosition() >= (recyclerView.getChildCount() - 1)) {
			// ListView内のスクロールが上限に達した場合に実行
				final int offset = activity.items.size();
				// The next page starts after the rows already held: with 200 items, it asks for up
				// to 200 more from offset 200.
				final int limit = 200;
				// This is set before the task is submitted, so scrolls during the load skip this
				// block.
				activity.loading = true;
			 	activity.listView.post(new com.bumptech.glide.q_2(activity, 11));
				final DelayedCallLogLoader task = new DelayedCallLogLoader(offset, limit, new BackupCallLogController(activity, 2));
				ContactsApplication.getInstance().executor.submit(task);
			}
		}
		final InsetsHelper listener = this.listener;
		listener.update();
		if (listener.visible) {
			final View firstView = listener.firstView;
			final View secondView = listener.secondView;
			listener.callback.apply(firstView, secondView);
			listener.refresh();
		}
	}
}
