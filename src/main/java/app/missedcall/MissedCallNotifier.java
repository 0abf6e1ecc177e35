/*
 * A single class whose behaviour depends on the type code fixed at construction, with two untyped
 * slots, first and second, that hold whatever each role needs. Type 5 pairs a key pool with a
 * type-6 instance to pool bitmaps by width, height and config. Type 6 is a grouped linked map: a
 * sentinel entry in first and a key-to-entry map in second. Type 7 counts threads per lock key and
 * recycles lock entries, and type 15 registers type pairs in named buckets. Other instances adapt
 * decoders, encoders and fetch callbacks by casting first and second to the roles their methods
 * expect, so a method called on an instance of the wrong type fails with a ClassCastException.
 */
package app.missedcall;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ImageDecoder;
import android.graphics.drawable.AnimatedImageDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.Icon;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.provider.ContactsContract;
import android.service.notification.StatusBarNotification;
import android.telephony.PhoneNumberUtils;
import android.text.BidiFormatter;
import android.text.TextDirectionHeuristics;
import android.text.TextUtils;
import android.util.ArraySet;

import androidx.collection.ArrayMap;
import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;
import androidx.core.os.UserManagerCompat;
import androidx.core.util.Pair;

import engine.ActionClickListener;
import engine.CacheKey;
import engine.DecodeJob;
import engine.JobCallback;
import engine.Strategy;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicReference;

import jp.com.quavetia.contactsx.R;

import model.FetchRequest;

import resource.AnimatedWebpResource;
import resource.BitmapResource;
import resource.EventClickListener;
import resource.ImageEncoder;
import compat.ShortcutPinner;

import cache.LockEntry;
import cache.LockPool;
import util.ContactUtils;
import decode.HeaderDecodedListener;
import recycle.BitmapKey;
import recycle.BitmapSink;
import recycle.DetailRowClickListener;
import recycle.KeyPool;
import recycle.LinkedEntry;
import recycle.ResourceCacheStore;
import recycle.ResourceCallback;
import registry.TypePair;
import util.ErrorHolder;
import util.ResourceDecoder;
import util.StringTable;

/**
 * Glide internals merged under this name (bitmap and lock pools, grouped linked map, resource
 * registry, WebP decode and encode), told apart by the type code. Nothing in the app calls them;
 * the file stays out of the build. The missed-call notifications that shared the class are in
 * MissedCallNotifications.
 */
public final class MissedCallNotifier implements GroupSaveListener, com.bumptech.glide.load.data.d_2, ResourceCallback, ImageCodec, ImageEncoder, ResourceDecoder {
    /**
     * Role code. The one-argument constructor chooses the slot contents from it, and toString and
     * getOrientation branch on it.
     */
    public final int type;
    public Object second;
    public Object first;

    /**
     * Slot setup by code: 5 gets a key pool and a type-6 map, 6 a sentinel entry and a HashMap, 7
     * a HashMap and a LockPool, 14 an AtomicReference and an ArrayMap, 15 a list and a HashMap.
     * Codes 16 and 17 leave both slots null, 16 because no branch assigns them. Any other code
     * gets two HashMaps.
     */
    public MissedCallNotifier(int i) {
        this.type = i;
        if (i == 5) {
            this.first = new KeyPool(0);
            this.second = new MissedCallNotifier(6);
        } else if (i != 6) {
            if (i == 7) {
                this.first = new HashMap();
                this.second = new LockPool(0);
            } else if (i != 14) {
                if (i == 15) {
                    this.first = new ArrayList();
                    this.second = new HashMap();
                } else if (i != 16) {
                    if (i != 17) {
                        this.first = new HashMap();
                        this.second = new HashMap();
                        return;
                    }
                    this.first = null;
                    this.second = null;
                }
            } else {
                this.first = new AtomicReference();
                this.second = new ArrayMap();
            }
        } else {
            // Sentinel of a circular list. Every walk in this class stops when it comes back to
            // this entry, and its key is null.
            this.first = new LinkedEntry(null);
            this.second = new HashMap();
        }
    }

    public MissedCallNotifier(int i, Object obj, Object obj2) {
        this.type = i;
        this.first = obj;
        this.second = obj2;
    }

    /**
     * Same fields as the constructor above, but the arguments go into second first and then first,
     * so the order at each call site matters.
     */
    public MissedCallNotifier(Object obj, Object obj2, int i) {
        this.type = i;
        this.second = obj;
        this.first = obj2;
    }

    /**
     * The header listener receives the target width, height and options. Only an
     * AnimatedImageDrawable is accepted; any other drawable the decoder returns ends in an
     * IOException.
     */
    public static AnimatedWebpResource decodeAnimatedWebp(ImageDecoder.Source source, int i, int i2, ButtonClickListener2 options) throws IOException {
        Drawable decodeDrawable = ImageDecoder.decodeDrawable(source, new HeaderDecodedListener(i, i2, options));
        if (decodeDrawable instanceof AnimatedImageDrawable) {
            return new AnimatedWebpResource((AnimatedImageDrawable) decodeDrawable, 2);
        }
        throw new IOException("Received unexpected drawable type for animated webp, failing: " + decodeDrawable);
    }

    /**
     * Example: 100, 50 and ARGB_8888 give "[100x50], ARGB_8888".
     */
    public static String formatBitmap(int i, int i2, Bitmap.Config config) {
        return "[" + i + "x" + i2 + "], " + config;
    }

    public byte[] getBytes(int i) {
        // With no store in second, a fresh array of exactly i bytes is allocated. Otherwise the
        // store is asked for a byte[] of size i.
        return (byte[]) (this.second == null ? new byte[i] : ((ResourceCacheStore) this.second).get(byte[].class, i));
    }

    /**
     * Adds obj to the group for this key. A new group is spliced in just before the sentinel,
     * which is the end removeLastEntry scans from first. An existing group keeps its place, and
     * its values act as a stack.
     */
    public void putEntry(DetailRowClickListener detailRowClickListener, Object obj) {
        LinkedEntry linkedEntry = (LinkedEntry) ((Map) this.second).get(detailRowClickListener);
        if (linkedEntry == null) {
            linkedEntry = new LinkedEntry(detailRowClickListener);
            // Detaching the new entry from its own links first lets the same splice steps insert
            // it whatever it pointed at before.
            linkedEntry.prev.next = linkedEntry.next;
            linkedEntry.next.prev = linkedEntry.prev;
            LinkedEntry head = (LinkedEntry) this.first;
            linkedEntry.prev = head.prev;
            linkedEntry.next = head;
            head.prev = linkedEntry;
            linkedEntry.prev.next = linkedEntry;
            ((Map) this.second).put(detailRowClickListener, linkedEntry);
        } else {
            // The map already holds an equal key instance, so offer() is called on the duplicate
            // passed in.
            detailRowClickListener.offer();
        }
        if (linkedEntry.values == null) {
            linkedEntry.values = new ArrayList();
        }
        linkedEntry.values.add(obj);
    }

    /**
     * Drops one interested thread for str under this object's monitor. Example: a count of 2 goes
     * to 1 and the entry stays; a count of 1 goes to 0, and the entry is removed and handed to the
     * LockPool while that pool holds fewer than 10. The key must have an entry and a count of at
     * least 1, or this throws.
     */
    public void release(String str) {
        LockEntry lockEntry;
        synchronized (this) {
            lockEntry = (LockEntry) ((Map) this.first).get(str);
            com.bumptech.glide.GlideUtils.checkNotNull(lockEntry);
            int i = lockEntry.interestedThreads;
            if (i >= 1) {
                lockEntry.interestedThreads = i - 1;
                if (i - 1 == 0) {
                    LockEntry lockEntry2 = (LockEntry) ((Map) this.first).remove(str);
                    // Identity guard: the map must have given back the very entry whose count was
                    // just decremented.
                    if (!lockEntry2.equals(lockEntry)) {
                        throw new IllegalStateException("Removed the wrong lock, expected to remove: " + lockEntry + ", but actually removed: " + lockEntry2 + ", safeKey: " + str);
                    }
                    LockPool lockPool = (LockPool) this.second;
                    synchronized (lockPool.pool) {
                        if (lockPool.pool.size() < 10) {
                            lockPool.pool.offer(lockEntry2);
                        }
                    }
                }
            } else {
                throw new IllegalStateException("Cannot release a lock that is not held, safeKey: " + str + ", interestedThreads: " + lockEntry.interestedThreads);
            }
        }
        // The unlock runs after the monitor is released.
        lockEntry.lock.unlock();
    }

    /**
     * Scans from the least recently used group (sentinel.prev) toward the sentinel and pops the
     * last value of the first group that has one. Each empty group met on the way is unlinked,
     * removed from the map and has its key offered. Returns null once every group is empty.
     */
    public Object removeLastEntry() {
        LinkedEntry linkedEntry = ((LinkedEntry) this.first).prev;
        while (!linkedEntry.equals((LinkedEntry) this.first)) {
            ArrayList arrayList = linkedEntry.values;
            Object obj = null;
            int size = arrayList != null ? arrayList.size() : 0;
            if (size > 0) {
                obj = linkedEntry.values.remove(size - 1);
            }
            if (obj != null) {
                return obj;
            }
            linkedEntry.prev.next = linkedEntry.next;
            linkedEntry.next.prev = linkedEntry.prev;
            ((Map) this.second).remove(linkedEntry.key);
            ((DetailRowClickListener) linkedEntry.key).offer();
            // The unlinked entry still holds its prev pointer, so the walk can go on from it.
            linkedEntry = linkedEntry.prev;
        }
        return null;
    }

    /**
     * Marks the key's group as most recently used by splicing it just after the sentinel, then
     * pops its last value or returns null. A group created here stays empty and linked until
     * removeLastEntry sweeps it.
     */
    public Object getEntry(DetailRowClickListener detailRowClickListener) {
        Object obj;
        LinkedEntry linkedEntry = (LinkedEntry) ((Map) this.second).get(detailRowClickListener);
        if (linkedEntry == null) {
            linkedEntry = new LinkedEntry(detailRowClickListener);
            ((Map) this.second).put(detailRowClickListener, linkedEntry);
        } else {
            detailRowClickListener.offer();
        }
        linkedEntry.prev.next = linkedEntry.next;
        linkedEntry.next.prev = linkedEntry.prev;
        LinkedEntry head = (LinkedEntry) this.first;
        linkedEntry.prev = head;
        linkedEntry.next = head.next;
        linkedEntry.next.prev = linkedEntry;
        linkedEntry.prev.next = linkedEntry;
        ArrayList arrayList = linkedEntry.values;
        int size = arrayList != null ? arrayList.size() : 0;
        if (size > 0) {
            obj = linkedEntry.values.remove(size - 1);
        } else {
            obj = null;
        }
        return obj;
    }

    @Override
    public void put(Bitmap bitmap) {
        // A pooled key is filled with the bitmap's size and config, so putEntry files the bitmap
        // under the group whose key compares equal.
        BitmapKey key = (BitmapKey) ((KeyPool) this.first).get();
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        Bitmap.Config config = bitmap.getConfig();
        key.width = width;
        key.height = height;
        key.config = config;
        ((MissedCallNotifier) this.second).putEntry(key, bitmap);
    }

    @Override
    public Bitmap get(int width, int height, Bitmap.Config config) {
        BitmapKey key = (BitmapKey) ((KeyPool) this.first).get();
        key.width = width;
        key.height = height;
        key.config = config;
        Object result = ((MissedCallNotifier) this.second).getEntry(key);
        return (Bitmap) result;
    }

    @Override
    public Object get() {
        // Looks up the connectivity system service through the Context held in first.
        return (ConnectivityManager) ((Context) this.first).getSystemService("connectivity");
    }

    @Override
    public int getEncodeStrategy(ButtonClickListener2 options) {
        // Passes straight through to the codec held in second.
        return ((ImageCodec) this.second).getEncodeStrategy(options);
    }

    @Override
    public void e(Exception exc) {
        DecodeJob decodeJob = (DecodeJob) this.second;
        FetchRequest fetchRequest = (FetchRequest) this.first;
        FetchRequest fetchRequest2 = decodeJob.loadData;
        // Reference comparison: an equal but different request object does not count as current.
        boolean isCurrent = fetchRequest2 != null && fetchRequest2 == fetchRequest;
        if (isCurrent) {
            DecodeJob decodeJob2 = (DecodeJob) this.second;
            FetchRequest fetchRequest3 = (FetchRequest) this.first;
            JobCallback jobCallback = decodeJob2.callback;
            CacheKey key = decodeJob2.originalKey;
            com.bumptech.glide.load.data.e_2 fetcher = fetchRequest3.fetcher;
            jobCallback.onDataFetcherFailed(key, exc, fetcher, fetcher.c());
        }
    }

    @Override
    public void onObtainBounds() {
        EventClickListener eventClickListener = (EventClickListener) this.first;
        synchronized (eventClickListener) {
            // Under the stream's own lock, the mark limit is raised to the full current buffer
            // length.
            eventClickListener.markLimit = eventClickListener.buffer.length;
        }
    }

    @Override
    public String logAttributes(int width, int height, Bitmap.Config config) {
        return formatBitmap(width, height, config);
    }

    @Override
    public void h(Object obj) {
        DecodeJob decodeJob = (DecodeJob) this.second;
        FetchRequest fetchRequest = (FetchRequest) this.first;
        FetchRequest fetchRequest2 = decodeJob.loadData;
        boolean isCurrent = fetchRequest2 != null && fetchRequest2 == fetchRequest;
        if (isCurrent) {
            DecodeJob decodeJob2 = (DecodeJob) this.second;
            FetchRequest fetchRequest3 = (FetchRequest) this.first;
            Strategy strategy = decodeJob2.helper.strategy;
            if (obj == null || !strategy.isDataCacheable(fetchRequest3.fetcher.c())) {
                JobCallback jobCallback = decodeJob2.callback;
                Key key = fetchRequest3.sourceKey;
                com.bumptech.glide.load.data.e_2 fetcher = fetchRequest3.fetcher;
                jobCallback.onDataFetcherReady(key, obj, fetcher, fetcher.c(), decodeJob2.originalKey);
                return;
            }
            decodeJob2.dataToCache = obj;
            decodeJob2.callback.reschedule();
        }
    }

    @Override
    public int getOrientation(AdsEnabledChecker adsEnabledChecker) throws IOException {
        // Type 0 reads orientation from a ByteBuffer in first. Every other type reads from an
        // InputStream in first and resets it in finally, so the stream goes back to its mark even
        // when parsing throws.
        switch (this.type) {
            case 0:
                return adsEnabledChecker.getOrientationFromBuffer((ByteBuffer) this.first, (ResourceCacheStore) this.second);
            default:
                try {
                    return adsEnabledChecker.getOrientationFromStream((InputStream) this.first, (ResourceCacheStore) this.second);
                } finally {
                    ((InputStream) this.first).reset();
                }
        }
    }

    @Override
    public int getSize(Bitmap bitmap) {
        // The byte size comes from StringTable's bitmap helper.
        return StringTable.getBitmapByteSize(bitmap);
    }

    @Override
    public void onDecodeComplete(Bitmap bitmap, BitmapSink bitmapSink) {
        try {
            IOException iOException = ((ErrorHolder) this.second).exception;
            if (iOException != null) {
                if (bitmap != null) {
                    bitmapSink.put(bitmap);
                }
                throw iOException;
            }
        } catch (Throwable th) {
            // rethrow lets the checked IOException pass through although this method declares
            // none.
            throw rethrow(th);
        }
    }

    @Override
    public String logBitmap(Bitmap bitmap) {
        return formatBitmap(bitmap.getWidth(), bitmap.getHeight(), bitmap.getConfig());
    }

    @Override
    public boolean encode(Object obj, File file, ButtonClickListener2 options) {
        ActionClickListener actionClickListener = (ActionClickListener) obj;
        return ((ImageCodec) this.second).encode(new BitmapResource(((BitmapDrawable) actionClickListener.get()).getBitmap(), (BitmapSink) this.first), file, options);
    }

    @Override
    public Bitmap removeLast() {
        // Delegates to the grouped map in second, which drops empty groups on the way.
        return (Bitmap) ((MissedCallNotifier) this.second).removeLastEntry();
    }

    @Override
    public String toString() {
        // Type 6 lists the groups from most to least recently used as {key:count}. Example: two
        // groups with 2 and 0 bitmaps give "GroupedLinkedMap( {k1:2}, {k2:0} )".
        switch (this.type) {
            case 5:
                return "AttributeStrategy:\n  " + ((MissedCallNotifier) this.second);
            case 6:
                StringBuilder sb = new StringBuilder("GroupedLinkedMap( ");
                LinkedEntry linkedEntry = ((LinkedEntry) this.first).next;
                boolean appended = false;
                while (!linkedEntry.equals((LinkedEntry) this.first)) {
                    appended = true;
                    sb.append('{');
                    sb.append(linkedEntry.key);
                    sb.append(':');
                    ArrayList arrayList = linkedEntry.values;
                    sb.append(arrayList != null ? arrayList.size() : 0);
                    sb.append("}, ");
                    linkedEntry = linkedEntry.next;
                }
                if (appended) {
                    // Trims the trailing ", " after the last group; an empty map prints
                    // "GroupedLinkedMap(  )".
                    sb.delete(sb.length() - 2, sb.length());
                }
                sb.append(" )");
                return sb.toString();
            default:
                return super.toString();
        }
    }

    /**
     * The list in first keeps bucket names in first-use order without duplicates, and the map in
     * second holds each bucket's pairs. Each new name gets an empty list. The method shares this
     * object's monitor with getResourceClasses.
     */
    public synchronized List getOrAddBucket(String str) {
        if (!((List) this.first).contains(str)) {
            ((List) this.first).add(str);
        }
        List list = (List) ((Map) this.second).get(str);
        if (list == null) {
            list = new ArrayList();
            ((Map) this.second).put(str, list);
        }
        return list;
    }

    /**
     * Walks the buckets in registration order and collects each resource class whose pair accepts
     * cls as data and whose class is a subtype of cls2, with no duplicates. Example: a pair
     * (Object, Bitmap) with cls InputStream and cls2 Object adds Bitmap.
     */
    public synchronized ArrayList getResourceClasses(Class cls, Class cls2) {
        ArrayList arrayList = new ArrayList();
        for (String str : (List<String>) this.first) {
            List list = (List) ((Map) this.second).get(str);
            if (list == null) {
                continue;
            }
            for (TypePair typePair : (List<TypePair>) list) {
                if (typePair.dataClass.isAssignableFrom(cls) && cls2.isAssignableFrom(typePair.resourceClass) && !arrayList.contains(typePair.resourceClass)) {
                    arrayList.add(typePair.resourceClass);
                }
            }
        }
        return arrayList;
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased at run time, so the original throwable leaves unchanged. The
        // RuntimeException return type lets callers write "throw rethrow(th)" so the compiler sees
        // the branch end.
        throw (T) thrown;
    }
}
