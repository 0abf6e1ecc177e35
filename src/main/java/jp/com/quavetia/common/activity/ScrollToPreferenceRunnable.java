/*
 * Scrolls a preference fragment's list so that the preference with a given key sits at the top.
 * When the key is not found yet, the scroll is deferred until the adapter changes.
 */
package jp.com.quavetia.common.activity;

import androidx.preference.Preference;
import androidx.preference.PreferenceGroup;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public final class ScrollToPreferenceRunnable implements Runnable {
    public final ContactsxPreferenceFragmentCompat fragment;
    public final Preference preference;
    public final String key;

    public ScrollToPreferenceRunnable(ContactsxPreferenceFragmentCompat preferenceFragmentCompat, String str) {
        this.fragment = preferenceFragmentCompat;
        // Lookups always go by key, because the only constructor leaves preference null.
        this.preference = null;
        this.key = str;
    }

    @Override
    public final void run() {
        RecyclerView.Adapter adapter = fragment.listView.getAdapter();
        if (!(adapter instanceof PreferenceGroup.PreferencePositionCallback)) {
            // With no adapter yet there is nothing to scroll, so the run ends quietly; an adapter
            // of any other type is an error.
            if (adapter == null) {
                return;
            }
            throw new IllegalStateException( "Adapter must implement PreferencePositionCallback");
        }
        PreferenceGroup.PreferencePositionCallback callback = (PreferenceGroup.PreferencePositionCallback) adapter;
        int preferenceAdapterPosition = this.preference != null ? callback.getPreferenceAdapterPosition(this.preference) : callback.getPreferenceAdapterPosition(this.key);
        // A position of -1 means not found; offset 0 aligns the item with the top edge of the
        // list, and the layout manager must be a LinearLayoutManager.
        if (preferenceAdapterPosition != -1) {
            ((LinearLayoutManager) fragment.listView.getLayoutManager()).scrollToPositionWithOffset(preferenceAdapterPosition, 0);
        } else {
            // The item is not bound yet; scroll once the adapter reports a change.
            adapter.registerAdapterDataObserver(new ScrollToPreferenceObserver(adapter, fragment.listView, this.preference, this.key));
        }
    }
}
