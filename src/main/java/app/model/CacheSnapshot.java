/*
 * Mutable holder for two maps, hit and miss counters, a key list and a value list; the constructor
 * leaves the references null and the counts 0.
 */
package app.model;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class CacheSnapshot {
    public Map index;
    public Map cache;
    public long hits;
    public long misses;
    public ArrayList keys;
    public List values;

    public CacheSnapshot() {
        index = null;
        cache = null;
        hits = 0;
        misses = 0;
        keys = null;
        values = null;
    }
}
