/*
 * Part of the drag-sort list stand-in (see com.android.dragdrop.listview.DragSortListView): passes the wrapped
 * adapter's data changes on to the adapter that wraps it (the app's DragSortListAdapter).
 */
package dragsort;

import android.database.DataSetObserver;
import android.widget.BaseAdapter;

public final class AdapterObserver extends DataSetObserver {
    public final BaseAdapter adapter;

    public AdapterObserver(BaseAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onChanged() {
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onInvalidated() {
        adapter.notifyDataSetInvalidated();
    }
}
