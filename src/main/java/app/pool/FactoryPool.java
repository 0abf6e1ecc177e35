/*
 * Pool that builds a new instance through its factory when the backing pool is empty, and passes
 * every released object through the resetter before handing it back. Poolable objects get their
 * released flag cleared on acquire and set on release.
 */
package app.pool;

import android.util.Log;

import androidx.core.util.Pools;

public final class FactoryPool implements Pools.Pool {
    public final Pools.Pool pool;
    public final Resetter resetter;
    public final ObjectFactory factory;

    @Override
    public final Object acquire() {
        Object create = pool.acquire();
        if (create == null) {
            create = factory.create();
            if (Log.isLoggable("FactoryPools", 2)) {
                Log.v("FactoryPools", "Created new " + create.getClass());
            }
        }

        if (create instanceof Poolable) {
            ((Poolable) create).getReleaseState().released = false;
        }

        return create;
    }

    @Override
    public final boolean release(Object obj) {
        if (obj instanceof Poolable) {
            ((Poolable) obj).getReleaseState().released = true;
        }
        resetter.reset(obj);
        // Returns the backing pool's answer; when that pool is full the reset object is not kept.
        return pool.release(obj);
    }

    public FactoryPool(Pools.SynchronizedPool pool, ObjectFactory factory, Resetter listResetter) {
        this.pool = pool;
        this.factory = factory;
        this.resetter = listResetter;
    }
}
