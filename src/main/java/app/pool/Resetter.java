/*
 * Callback a pool runs on each released object before keeping it.
 */
package app.pool;

public interface Resetter {
    void reset(Object obj);
}
