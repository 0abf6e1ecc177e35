/*
 * Holds builder state in public mutable fields that stay null until assigned. The exceptions are
 * the resource map, the listener holder, the log level and the request manager factory, which are
 * set during construction.
 */
package com.bumptech.glide;

import androidx.collection.ArrayMap;

import h.ArrayPool;

import java.util.List;

public final class GlideBuilder {
    public j.Engine engine;
    public j.MemorySizeCalculator memorySizeCalculator;
    public i.BitmapPool bitmapPool;
    public ArrayPool arrayPool;
    public i.ResourceCacheStore memoryCache;

    public text.AdsInitListener resizeFormat;
    public app.executor.DelegatingExecutorService diskCacheFactory;
    public app.executor.DelegatingExecutorService diskCacheFactoryHolder;
    public app.executor.DelegatingExecutorService diskCache;
    public text.AdsInitListener decodeFormat;
    public final ArrayMap resources = new ArrayMap();
    public final ValueHolder requestListeners = new ValueHolder(0);

    public j.ConnectivityMonitorFactory connectivityMonitorFactory;

    public List defaultRequestOptions;

    public final int logLevel;

    public final app.action.MultiActionHandler requestManagerFactory;

    public GlideBuilder() {
        logLevel = 4;
        // The factory receives this builder before the constructor returns, so it sees logLevel
        // already at 4 but every other unassigned field still null.
        requestManagerFactory = new app.action.MultiActionHandler(this, 1);
    }
}
