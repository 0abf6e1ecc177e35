package jp.com.quavetia.contactsxpro;

import android.view.View;
import android.widget.ListView;

import androidx.fragment.app.FragmentActivity;

/**
 * ListView that forwards child view clicks as item clicks.
 */
public final class ClickableItemListView extends ListView implements View.OnClickListener {
	
	/**
	 * Creates a new instance.
	 *
	 * @param activity
	 */
	public ClickableItemListView(final FragmentActivity activity) {
		super(activity);
	}

	/*
	 * Forwards a click on a child view to the list as an item click,
	 * using the view's tag as the position.
	 */
	@Override
	public void onClick(final View view) {
		if (view != null && view.getTag() != null) {
			// The tag must be an Integer position, or the cast throws; the view id is passed as
			// the item id.
			performItemClick( view, (Integer) view.getTag(), view.getId() );
		}
	}
}
