/*
 * Callback a pool uses to build a new object when it has none spare.
 */
package app.pool;

public interface ObjectFactory {
    Object create();
}
