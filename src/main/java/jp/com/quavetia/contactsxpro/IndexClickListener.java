/*
 * Click handler for one item of an IconPickerAdapter. It stores the item's position as the
 * adapter's selected index and refreshes the adapter so the list redraws. It then passes the
 * position to the adapter's IndexCallback if one is set.
 */
package jp.com.quavetia.contactsxpro;

import android.view.View;

public final class IndexClickListener implements View.OnClickListener {
    public final int mode;
    public final IconPickerAdapter adapter;
    public final int position;

    public IndexClickListener(IconPickerAdapter iconPickerAdapter, int position, int mode) {
        this.mode = mode;
        this.adapter = iconPickerAdapter;
        this.position = position;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
        int i = this.mode;
        int i2 = this.position;
        IconPickerAdapter iconPickerAdapter = this.adapter;
        // Both branches do the same work, so the mode value does not change the outcome.
        switch (i) {
            case 0:
                iconPickerAdapter.selectedIndex = i2;
                // The selection is stored and redrawn before the callback runs, so the callback
                // sees the adapter already updated.
                iconPickerAdapter.notifyDataSetChanged();
                IndexCallback indexCallback = iconPickerAdapter.listener;
                if (indexCallback != null) {
                    indexCallback.onIndex(i2);
                    return;
                }
                return;
            default:
                iconPickerAdapter.selectedIndex = i2;
                iconPickerAdapter.notifyDataSetChanged();
                IndexCallback indexCallback2 = iconPickerAdapter.listener;
                if (indexCallback2 != null) {
                    indexCallback2.onIndex(i2);
                    return;
                }
                return;
        }
    }
}
