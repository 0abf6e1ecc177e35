package jp.com.quavetia.contactsxpro;

import com.android.dragdrop.listview.DragSortListView;

import java.util.Map;

/**
 * Drop listener of the drag-sort order screens. Code 0 is FolderGroupOrderActivity (the groups of
 * one folder), 1 is GroupOrderActivity (groups and folders), 2 is PrefixOrderActivity (dial
 * prefixes). The dropped row moves from one position to the other both in the titles the adapter
 * shows and in the maps the screen saves, so the two lists stay index-aligned.
 */
public final class ItemDropListener implements DragSortListView.DropListener {
    /**
     * drop casts this according to code, so a code that does not match the activity type throws
     * ClassCastException.
     */
    public final Object owner;
    public final int code;

    public ItemDropListener(Object owner, int code) {
        this.owner = owner;
        this.code = code;
    }

    @Override
    public final void drop(int from, int to) {
        switch (code) {
            case 0: {
                FolderGroupOrderActivity activity = (FolderGroupOrderActivity) owner;
                // A drop that comes before the lists or the adapter exist is ignored.
                if (activity.groupList == null || activity.titles == null || activity.adapter == null) {
                    return;
                }
                // Remove then insert at to shifts the rows in between. Moving 1 to 3 in [A,B,C,D]
                // gives [A,C,D,B].
                activity.titles.add(to, activity.titles.remove(from));
                activity.groupList.add(to, activity.groupList.remove(from));
                // FolderGroupOrderSaveListener stores each row's "no" as its position in the folder.
                for (int i = 0; i < activity.groupList.size(); i++) {
                    ((Map) activity.groupList.get(i)).put("no", Integer.valueOf(i));
                }
                // Redraws only after both lists and the numbers are updated.
                activity.adapter.notifyDataSetChanged();
                return;
            }
            case 2: {
                PrefixOrderActivity activity = (PrefixOrderActivity) owner;
                if (activity.orderItems == null || activity.labels == null || activity.adapter == null) {
                    return;
                }
                activity.labels.add(to, activity.labels.remove(from));
                // PrefixSaveClickListener stores each row's NO as its position in orderItems.
                activity.orderItems.add(to, activity.orderItems.remove(from));
                activity.adapter.notifyDataSetChanged();
                return;
            }
            // Every code other than 0 and 2 takes this branch, not just 1.
            default: {
                GroupOrderActivity activity = (GroupOrderActivity) owner;
                if (activity.displayItems == null || activity.titles == null || activity.adapter == null) {
                    return;
                }
                activity.titles.add(to, activity.titles.remove(from));
                activity.displayItems.add(to, activity.displayItems.remove(from));
                activity.adapter.notifyDataSetChanged();
                return;
            }
        }
    }
}
