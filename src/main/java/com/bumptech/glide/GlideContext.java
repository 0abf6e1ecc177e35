/*
 * Wraps the application context and keeps the collaborators passed to its constructor in final
 * fields. Only requestOptions can change after construction. The field names do not follow the
 * argument types: the ResourceCacheStore is stored in engine, the AdsInitListener in arrayPool and
 * the ArrayPool in diskCacheFactory.
 */
package com.bumptech.glide;

import android.content.Context;
import android.content.ContextWrapper;

import androidx.collection.ArrayMap;

import h.ArrayPool;

import java.util.List;
import java.util.Map;

public final class GlideContext extends ContextWrapper {
    /**
     * One static instance shared by every GlideContext.
     */
    public static final BaseFragment DEFAULT_OPTIONS = new BaseFragment();
    public final Map resourceCache;
    public final ProfileClickListener registry;
    public final text.AdsInitListener arrayPool;
    public final app.action.MultiActionHandler requestManagerRetriever;
    public final List requestListeners;
    public final i.ResourceCacheStore engine;
    public final ArrayPool diskCacheFactory;
    public final int logLevel;
    public final ValueHolder logLevelHolder;
    /**
     * The only non-final field; it stays null until assigned elsewhere.
     */
    public v.RequestOptions requestOptions;

    public GlideContext(Context context, i.ResourceCacheStore resourceCacheStore, ProfileClickListener profileClickListener, text.AdsInitListener adsInitListener, app.action.MultiActionHandler multiActionHandler, ArrayMap arrayMap, List list, ArrayPool arrayPool2, ValueHolder valueHolder, int i) {
        // Wraps the application context rather than the given one, so an Activity passed in is not
        // held by this wrapper.
        super(context.getApplicationContext());
        engine = resourceCacheStore;
        registry = profileClickListener;
        arrayPool = adsInitListener;
        requestManagerRetriever = multiActionHandler;
        requestListeners = list;
        resourceCache = arrayMap;
        diskCacheFactory = arrayPool2;
        logLevelHolder = valueHolder;
        logLevel = i;
    }
}
