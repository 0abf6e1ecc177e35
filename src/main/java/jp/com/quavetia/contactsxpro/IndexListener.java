/*
 * Callback bound to a GroupMemberFragment that copies loaded index data into the fragment and
 * refreshes the indexer on its list view. applyIndexMaps reads the two maps by fixed keys and does
 * the same work for every kind. onIndexSelected passes the position to handleMenuAction for every
 * kind. onSectionsLoaded stores the snapshot's index, and for kind 4 also its cache. It then
 * stamps the snapshot with the fragment's folder and group ids and submits an IndexCacheWriter to
 * the application executor. The writer's mode is 0 or 1, depending on whether the fragment has
 * group ids.
 */
package jp.com.quavetia.contactsxpro;

import java.util.Map;

import app.dialog.DataLoadCallback;
import app.model.CacheSnapshot;

public final class IndexListener implements DataLoadCallback {
    /**
     * Only onSectionsLoaded treats kinds differently: 4 takes its own branch and every other value
     * takes the default one.
     */
    public final int kind;
    public final GroupMemberFragment owner;

    public IndexListener(GroupMemberFragment owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    /**
     * labelMaps must be non-null. A missing key sets the matching fragment field to null, because
     * Map.get returns null.
     */
    public final void applyIndexMaps(Map labelMaps) {
        switch (this.kind) {
            case 0:
                this.owner.indexMap = (Map) labelMaps.get("INDEX_MAP");
                this.owner.labelMap = (Map) labelMaps.get("INDEX_MEMBER_MAP");
                // With no list view, the maps are still stored and only the indexer refresh is
                // skipped.
                if (this.owner.listView != null) {
                    this.owner.listView.showIndexerFor(this.owner.listener);
                    this.owner.listView.requestLayout();
                    return;
                }
                return;
            case 1:
            case 3:
            default:
                this.owner.indexMap = (Map) labelMaps.get("INDEX_MAP");
                this.owner.labelMap = (Map) labelMaps.get("INDEX_MEMBER_MAP");
                if (this.owner.listView != null) {
                    this.owner.listView.showIndexerFor(this.owner.listener);
                    this.owner.listView.requestLayout();
                    return;
                }
                return;
            case 2:
                this.owner.indexMap = (Map) labelMaps.get("INDEX_MAP");
                this.owner.labelMap = (Map) labelMaps.get("INDEX_MEMBER_MAP");
                if (this.owner.listView != null) {
                    this.owner.listView.showIndexerFor(this.owner.listener);
                    this.owner.listView.requestLayout();
                    return;
                }
                return;
        }
    }

    @Override
    public final void onIndexSelected(int position) {
        switch (this.kind) {
            case 0:
                this.owner.handleMenuAction(position);
                return;
            case 1:
            default:
                this.owner.handleMenuAction(position);
                return;
        }
    }

    public final void onSectionsLoaded(CacheSnapshot indexData) {
        switch (this.kind) {
            case 4:
                // A null snapshot, or one with a null index, leaves the fragment untouched and
                // submits no cache writer.
                if (indexData != null && indexData.index != null) {
                    this.owner.indexMap = indexData.index;
                    this.owner.labelMap = indexData.cache;
                    // The ids are written onto the snapshot before it is handed to the writer, so
                    // the submitted snapshot carries the fragment's current folder and group.
                    indexData.hits = this.owner.folderId;
                    indexData.misses = this.owner.groupId;
                    if (this.owner.listView != null) {
                        this.owner.listView.showIndexerFor(this.owner.listener);
                        this.owner.listView.requestLayout();
                        // The adapter list is rebuilt only when a list view exists and either
                        // index title option is on.
                        if (this.owner.showIndexTitle || this.owner.showIndexSubTitle) {
                            this.owner.updateAdapterList(this.owner.allItems);
                        }
                    }
                    if (ContactsApplication.getInstance() != null) {
                        // Writer mode 0 is used when groupIdList has items, and mode 1 otherwise.
                        // Nothing is submitted if the application instance is null.
                        if (GroupMemberFragment.hasItems(this.owner.groupIdList)) {
                            ContactsApplication.getInstance().executor.submit(new IndexCacheWriter(indexData, 0));
                            return;
                        } else {
                            ContactsApplication.getInstance().executor.submit(new IndexCacheWriter(indexData, 1));
                            return;
                        }
                    }
                    return;
                }
                return;
            default:
                // Kinds other than 4 update only the index map. labelMap and the adapter list are
                // left as they were.
                if (indexData != null && indexData.index != null) {
                    this.owner.indexMap = indexData.index;
                    indexData.hits = this.owner.folderId;
                    indexData.misses = this.owner.groupId;
                    if (this.owner.listView != null) {
                        this.owner.listView.showIndexerFor(this.owner.listener);
                        this.owner.listView.requestLayout();
                    }
                    if (ContactsApplication.getInstance() != null) {
                        if (GroupMemberFragment.hasItems(this.owner.groupIdList)) {
                            ContactsApplication.getInstance().executor.submit(new IndexCacheWriter(indexData, 0));
                            return;
                        } else {
                            ContactsApplication.getInstance().executor.submit(new IndexCacheWriter(indexData, 1));
                            return;
                        }
                    }
                    return;
                }
                return;
        }
    }
}
