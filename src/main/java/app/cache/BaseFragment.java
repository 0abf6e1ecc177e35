package app.cache;

import java.io.File;

import app.engine.CacheWriter;
import app.missedcall.DetailRowClickListener;

/**
 * Disk cache of decoded data, by key.
 */
public interface BaseFragment {

    /**
     * Returns the cached file of key, or null when there is none.
     */
    File get(DetailRowClickListener key);

    /**
     * Stores the entry of key through writer, for a later lookup with get.
     */
    void put(DetailRowClickListener key, CacheWriter writer);

    void clear();
}
