/*
 * Part of the drag-sort list stand-in (see com.android.dragdrop.listview.DragSortListView): the frame that the
 * app's DragSortListAdapter puts around each row of the wrapped adapter (child 0).
 */
package dragsort;

import android.content.Context;
import android.widget.FrameLayout;

public class ItemContainer extends FrameLayout {

    public ItemContainer(Context context) {
        super(context);
    }
}
