/*
 * Applies a loaded cache snapshot to a contact-list fragment in one of two ways, chosen by the
 * mode given at construction. Mode 0 stores both the snapshot's index map and its cache map on the
 * fragment. Any other mode stores only the index and, once the list view exists, shows its indexer
 * and lays it out again.
 */
package jp.com.quavetia.contactsxpro;

import java.util.Map;

import jp.com.quavetia.common.view.IndexableListView;
import app.model.CacheSnapshot;

/**
 * コールバックハンドラ
 */
public final class DataUpdateHandler {
    public final SearchFragment2 owner;

    public final int mode;

    public DataUpdateHandler(final SearchFragment2 object, int refresh) {
        mode = refresh;
        this.owner = object;
    }

    public void applyResult(final CacheSnapshot result) {
        switch (mode) {
            case 0: {
                ContactListFragment fragment = owner;
                // A null snapshot or a snapshot whose index is null leaves the fragment's maps
                // unchanged, so earlier values stay in use.
                if (result != null) {
                    Map index = result.index;
                    if (index != null) {
                        fragment.indexMap = index;
                        fragment.labelMap = result.cache;
                    }
                }
                break;
            }
            default: {
                ContactListFragment fragment = owner;
                if (result != null) {
                    Map index = result.index;
                    if (index != null) {
                        fragment.indexMap = index;
                        IndexableListView lv = fragment.listView;
                        // Before the list view is created only the index map is stored; the
                        // indexer is not shown and no layout is requested.
                        if (lv != null) {
                            lv.showIndexerFor(fragment.listener);
                            fragment.listView.requestLayout();
                        }
                    }
                }
                break;
            }
        }
    }
}
