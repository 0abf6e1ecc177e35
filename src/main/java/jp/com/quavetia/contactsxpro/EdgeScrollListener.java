/*
 * Scroll listener for a RecyclerView that checks, after each scroll, whether the list sits at its
 * top or bottom edge.
 */
package jp.com.quavetia.contactsxpro;

import androidx.recyclerview.widget.RecyclerView;

/**
 * スクロールリスナー
 */
public final class EdgeScrollListener extends RecyclerView.OnScrollListener {


	/**
	 * canScrollVertically returns false once the tested edge is reached: -1 tests the top, 1 the
	 * bottom.
	 */
	@Override
	public void onScrolled(RecyclerView parent, int dx, int dy) {

		// スクロールの一番上にいるかどうか
		parent.canScrollVertically(-1);
		// スクロールの一番下にいるかどうか
		parent.canScrollVertically(1);
	}

	@Override
	public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
		super.onScrollStateChanged(recyclerView, newState);

	}
}
