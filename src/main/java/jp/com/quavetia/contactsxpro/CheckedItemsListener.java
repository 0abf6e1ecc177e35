/*
 * Keeps a set of checkboxes in which index 0 excludes all the others and at least one box stays
 * checked, updating the array it shares with the adapter.
 */
package jp.com.quavetia.contactsxpro;

import jp.com.quavetia.common.activity.BlockCallListAdapter;

public final class CheckedItemsListener implements SelectionCallback {
    public final boolean[] checkedItems;
    public final BlockCallListAdapter adapter;

    public CheckedItemsListener(boolean[] zArr, BlockCallListAdapter blockCallListAdapter) {
        this.checkedItems = zArr;
        this.adapter = blockCallListAdapter;
    }

    @Override
    public final void onStateChanged(int position, boolean checked) {
        boolean[] items = this.checkedItems;
        // Checking index 0 clears the rest, and checking any other index clears index 0; an
        // uncheck changes nothing here.
        if (position == 0 && checked) {
            for (int index = 1; index < items.length; index++) {
                items[index] = false;
            }
            adapter.values = items;
            adapter.notifyDataSetChanged();
        } else if (position != 0 && checked) {
            items[0] = false;
            adapter.values = items;
            adapter.notifyDataSetChanged();
        }
        // This scan runs after the clears above; the caller has already stored the change in
        // this array.
        int length = items.length;
        int index = 0;
        boolean noneChecked;
        while (true) {
            if (index >= length) {
                noneChecked = true;
                break;
            } else if (items[index]) {
                noneChecked = false;
                break;
            } else {
                index++;
            }
        }
        // Example: the array is [false, true, false] and the user unchecks index 1, so the caller
        // has stored [false, false, false]; the scan finds nothing and index 0 becomes true.
        if (noneChecked) {
            // If nothing is checked the first item is set again.
            items[0] = true;
        } else {
            items[position] = checked;
        }
    }
}
