/*
 * Part of the drag-sort list stand-in (see com.android.dragdrop.listview.DragSortListView): the row frame for a
 * Checkable row, so that the list's check state reaches the row inside (child 0).
 */
package dragsort;

import android.content.Context;
import android.view.View;
import android.widget.Checkable;

public class CheckableItemContainer extends ItemContainer implements Checkable {

    public CheckableItemContainer(Context context) {
        super(context);
    }

    @Override
    public boolean isChecked() {
        View row = getChildAt(0);
        return row instanceof Checkable && ((Checkable) row).isChecked();
    }

    @Override
    public void setChecked(boolean checked) {
        View row = getChildAt(0);
        if (row instanceof Checkable) {
            ((Checkable) row).setChecked(checked);
        }
    }

    @Override
    public void toggle() {
        setChecked(!isChecked());
    }
}
