package jp.com.quavetia.contactsxpro;

import jp.com.quavetia.common.activity.BlockCallListAdapter;

/**
 * Keeps the first item exclusive: checking it clears all the others, and checking any other clears
 * it.
 */
public final class CheckedItemsListener implements SelectionCallback {
    public final boolean[] checkedItems;
    public final BlockCallListAdapter adapter;

    public CheckedItemsListener(boolean[] zArr, BlockCallListAdapter blockCallListAdapter) {
        this.checkedItems = zArr;
        this.adapter = blockCallListAdapter;
    }

    @Override
    public final void onStateChanged(int i, boolean z) {
        BlockCallListAdapter blockCallListAdapter = this.adapter;
        boolean[] zArr = this.checkedItems;
        if (i == 0 && z) {
            for (int i2 = 1; i2 < zArr.length; i2++) {
                zArr[i2] = false;
            }
            blockCallListAdapter.values = zArr;
            blockCallListAdapter.notifyDataSetChanged();
        } else if (i != 0 && z) {
            zArr[0] = false;
            blockCallListAdapter.values = zArr;
            blockCallListAdapter.notifyDataSetChanged();
        }
        // This scan runs after the clears above; the caller has already stored the change in
        // this array.
        int length = zArr.length;
        int i3 = 0;
        boolean noneChecked;
        while (true) {
            if (i3 >= length) {
                noneChecked = true;
                break;
            } else if (zArr[i3]) {
                noneChecked = false;
                break;
            } else {
                i3++;
            }
        }
        if (noneChecked) {
            // If nothing is checked the first item is set again.
            zArr[0] = true;
        } else {
            zArr[i] = z;
        }
    }
}
