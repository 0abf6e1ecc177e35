/*
 * Waits for the preference list adapter to report any change, then scrolls the RecyclerView to the
 * wanted preference. The preference is found by the Preference object when one was given, or else
 * by key. Every change callback leads to the same one-shot attempt.
 */
package jp.com.quavetia.common.activity;

import androidx.preference.Preference;
import androidx.preference.PreferenceGroup;
import androidx.recyclerview.widget.RecyclerView;

public final class ScrollToPreferenceObserver extends RecyclerView.AdapterDataObserver {
    public final RecyclerView.Adapter adapter;
    public final RecyclerView recyclerView;
    public final Preference preference;
    public final String key;

    public ScrollToPreferenceObserver(final RecyclerView.Adapter adapter, final RecyclerView recyclerView, final Preference preference, final String key) {
        this.adapter = adapter;
        this.recyclerView = recyclerView;
        this.preference = preference;
        this.key = key;
    }

    @Override
    public final void onChanged() {
        scrollToPreference();
    }

    @Override
    public final void onItemRangeChanged(int i, int i2) {
        scrollToPreference();
    }

    @Override
    public final void onItemRangeChanged(int i, int i2, Object obj) {
        scrollToPreference();
    }

    @Override
    public final void onItemRangeInserted(int i, int i2) {
        scrollToPreference();
    }

    @Override
    public final void onItemRangeMoved(int i, int i2, int i3) {
        scrollToPreference();
    }

    @Override
    public final void onItemRangeRemoved(int i, int i2) {
        scrollToPreference();
    }

    public final void scrollToPreference() {
        // Unregistering first makes this observer act only once; if the preference is still
        // missing, no later change retries.
        this.adapter.unregisterAdapterDataObserver(this);
        // The adapter must implement PreferencePositionCallback, or this cast throws.
        PreferenceGroup.PreferencePositionCallback callback = (PreferenceGroup.PreferencePositionCallback) this.adapter;
        int position = this.preference != null ?
                callback.getPreferenceAdapterPosition(this.preference) : callback.getPreferenceAdapterPosition(this.key);
        if (position != -1) {
            // scrollToPosition only brings the item into view, unlike the offset-based scroll in
            // ScrollToPreferenceRunnable.
            this.recyclerView.scrollToPosition(position);
        }
    }
}
