/*
 * Keeps the shared boolean array of checked rows for a BlockCallListAdapter, where row 0 excludes
 * all other rows, and pushes the array back to the adapter after a check.
 */
package jp.com.quavetia.contactsxpro;

import jp.com.quavetia.common.activity.BlockCallListAdapter;

public final class CheckedChangeListener implements SelectionCallback {
    public final boolean[] checkedStates;
    public final BlockCallListAdapter adapter;

    public CheckedChangeListener(boolean[] checkedStates, BlockCallListAdapter adapter) {
        this.checkedStates = checkedStates;
        this.adapter = adapter;
    }

    @Override // jp.com.quavetia.contactsxpro.SelectionCallback
    public final void onStateChanged(int position, boolean checked) {
        BlockCallListAdapter adapter = this.adapter;
        boolean[] states = this.checkedStates;
        // Entry 0 excludes all others; checking any other entry clears entry 0
        if (position == 0 && checked) {
            for (int j = 1; j < states.length; j++) {
                states[j] = false;
            }
            // The adapter gets the same array object, so later writes to states are seen by the
            // adapter as well.
            adapter.values = states;
            adapter.notifyDataSetChanged();
        } else if (position != 0 && checked) {
            states[0] = false;
            adapter.values = states;
            adapter.notifyDataSetChanged();
        }
        // After the exclusion pass, the code looks for any entry that is true. If one exists, the
        // new state is written at position; if none is found, entry 0 is set and the new state is
        // not stored. Example: with {false, true, false}, unchecking position 1 finds index 1 true
        // and sets states[1] to false. Unchecking never calls notifyDataSetChanged.
        int index = 0;
        while (true) {
            if (index >= states.length) {
                states[0] = true;
                return;
            } else if (states[index]) {
                states[position] = checked;
                return;
            } else {
                index++;
            }
        }
    }
}
