/*
 * Creates factory-backed pools that share one DefaultResetter, each bounded by maxPoolSize in a
 * synchronized pool.
 */
package app.pool;

import androidx.core.util.Pools;

import text.DefaultResetter;

public abstract class FactoryPools {

    public static FactoryPool createPool(int maxPoolSize, ObjectFactory factory) {
        Pools.SynchronizedPool pool = new Pools.SynchronizedPool<>(maxPoolSize);

        DefaultResetter listInstance = instancePool;
        return new FactoryPool(pool, factory, listInstance);
    }

    public static final DefaultResetter instancePool = new DefaultResetter(8);

}
