package jp.com.quavetia.contactsxpro;

import java.util.List;

/**
 * A list handed to GroupUpdater to be indexed: pageIndex and pageSize are the sizes of its
 * Japanese and other parts (the index is split there), items the rows.
 */
public final class PagedRequest {
    public final int pageIndex;
    public final int pageSize;
    public final List items;

    /**
     * Both sizes are stored as given and never checked against items.size().
     */
    public PagedRequest(int pageIndex, int pageSize, List items) {
        this.pageIndex = pageIndex;
        this.pageSize = pageSize;
        this.items = items;
    }
}
