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
import jp.com.quavetia.contactsxpro.MainActivity;
import jp.com.quavetia.contactsxpro.notification.NotificationsService;

import model.FetchRequest;

import resource.AnimatedWebpResource;
import resource.BitmapResource;
import resource.EventClickListener;
import resource.ImageEncoder;
import compat.ShortcutPinner;

import cache.LockEntry;
import cache.LockPool;
import caller.CallerInfo;
import calllog.MissedCallRepository;
import util.ContactUtils;
import contact.ContactInfo;
import contacts.loader.ContactLoader;
import contact.LetterTileDrawable;
import contact.MissedCall;
import contact.NumberHelper;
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

public final class MissedCallNotifier implements GroupSaveListener, com.bumptech.glide.load.data.d_2, ResourceCallback, ImageCodec, ImageEncoder, ResourceDecoder {
    public final int type;
    public Object second;
    public Object first;

    /**
     * The type code decides what first and second hold, and every cast in this class depends on
     * it. Type 5 pairs a KeyPool with a type 6 instance. Type 6 holds a sentinel head entry and a
     * key-to-entry map. Type 7 holds a lock map and a lock pool. Type 15 holds an ordered name
     * list and a name-to-bucket map. Types 16 and 17 leave both fields null. Any type code not
     * listed gets two HashMaps.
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
     * The argument order differs from the (int, Object, Object) constructor. Here the first object
     * goes into second and the second object into first, so swapping constructors silently swaps
     * the fields.
     */
    public MissedCallNotifier(Object obj, Object obj2, int i) {
        this.type = i;
        this.second = obj;
        this.first = obj2;
    }

    public MissedCallNotifier(Context context, ContactInfo contactInfo) {
        this.type = 18;
        Objects.requireNonNull(context);
        this.first = context;
        this.second = contactInfo;
    }

    public static void cancelAllMissedCallNotifications(Context context) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(NotificationManager.class);
        for (StatusBarNotification statusBarNotification : notificationManager.getActiveNotifications()) {
            String tag = statusBarNotification.getTag();
            if (tag != null && tag.startsWith("MissedCall_")) {
                notificationManager.cancel(tag, statusBarNotification.getId());
            }
        }
    }

    /**
     * A null URI cancels nothing. The summary is removed only when no other per-call notification
     * remains. The count excludes the summary and the tag being cancelled, because the snapshot is
     * taken before the cancel.
     */
    public static void cancelMissedCallNotification(Context context, Uri uri) {
        if (uri == null) {
            return;
        }
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(NotificationManager.class);
        String str = "MissedCall_" + uri;
        int i = 0;
        for (StatusBarNotification statusBarNotification : notificationManager.getActiveNotifications()) {
            String tag = statusBarNotification.getTag();
            if (tag != null) {
                if (tag.equals(str)) {
                    notificationManager.cancel(statusBarNotification.getTag(), statusBarNotification.getId());
                } else if (tag.startsWith("MissedCall_") && !tag.equals("MissedCall_GroupSummary")) {
                    i++;
                }
            }
        }
        if (i == 0) {
            // The tag and id 1 must match the ones updateNotifications uses to post the summary.
            notificationManager.cancel("MissedCall_GroupSummary", 1);
        }
    }

    public static AnimatedWebpResource decodeAnimatedWebp(ImageDecoder.Source source, int i, int i2, ButtonClickListener2 options) throws IOException {
        Drawable decodeDrawable = ImageDecoder.decodeDrawable(source, new HeaderDecodedListener(i, i2, options));
        // A source that decodes to anything other than an animated drawable is treated as a
        // failure, not a still image.
        if (decodeDrawable instanceof AnimatedImageDrawable) {
            return new AnimatedWebpResource((AnimatedImageDrawable) decodeDrawable, 2);
        }
        throw new IOException("Received unexpected drawable type for animated webp, failing: " + decodeDrawable);
    }

    /**
     * For example, 100, 50 and ARGB_8888 give "[100x50], ARGB_8888".
     */
    public static String formatBitmap(int i, int i2, Bitmap.Config config) {
        return "[" + i + "x" + i2 + "], " + config;
    }

    public static MissedCallNotifier create(Context context) {
        ContentResolver contentResolver = context.getContentResolver();
        String countryIso = ContactUtils.getCountryIso(context);
        MissedCallNotifier missedCallNotifier = new MissedCallNotifier(19, context, new MissedCallRepository(context, new ContactLoader(context.getApplicationContext(), contentResolver), new NumberHelper(context, countryIso), countryIso));
        return missedCallNotifier;
    }

    public Bitmap createContactBitmap() {
        Drawable drawable;
        int dimensionPixelSize = ((Context) this.first).getResources().getDimensionPixelSize(R.dimen.contact_photo_size);
        // Falls back to a letter tile whenever there is no photo URI, no stream, an undecodable
        // image or an IOException. The result is therefore never null.
        if (((ContactInfo) this.second).photoUri != null) {
            try {
                InputStream openInputStream = ((Context) this.first).getContentResolver().openInputStream(((ContactInfo) this.second).photoUri);
                if (openInputStream != null) {
                    Bitmap decodeStream = BitmapFactory.decodeStream(openInputStream);
                    openInputStream.close();
                    if (decodeStream != null) {
                        RoundedBitmapDrawable create = RoundedBitmapDrawableFactory.create(((Context) this.first).getResources(), decodeStream);
                        create.setAntiAlias(true);
                        create.setCircular(true);
                        drawable = create;
                    } else {
                        drawable = null;
                    }
                } else {
                    drawable = null;
                }
            } catch (IOException e) {
                e.printStackTrace();
                drawable = null;
            }
        } else {
            drawable = null;
        }
        if (drawable == null) {
            new NumberHelper((Context) this.first, ContactUtils.getCountryIso((Context) this.first));
            LetterTileDrawable letterTile = new LetterTileDrawable(((Context) this.first).getResources());
            ContactInfo contactInfo = (ContactInfo) this.second;
            String str = contactInfo.name;
            String str2 = contactInfo.lookupKey;
            letterTile.circular = true;
            // If both the name and the lookup key are null, the tile keeps its defaults. The
            // lookup key identifies the contact when present. Otherwise the name stands in for it.
            if (str != null || str2 != null) {
                if (str == null || !str.equals(letterTile.displayName)) {
                    letterTile.displayName = str;
                    letterTile.contactType = 1;
                    if (str2 != null) {
                        letterTile.setContactDetails(str, str2);
                    } else {
                        letterTile.setContactDetails(str, str);
                    }
                }
            }
            drawable = letterTile;
        }
        // The bitmap is a square whose side is the contact photo size dimension. The drawable is
        // stretched to fill it.
        Bitmap createBitmap = Bitmap.createBitmap(dimensionPixelSize, dimensionPixelSize, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(createBitmap);
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return createBitmap;
    }

    public byte[] getBytes(int i) {
        // With no store, a new array of exactly i bytes is returned. Otherwise the array comes
        // from the store and may be reused.
        return (byte[]) (this.second == null ? new byte[i] : ((ResourceCacheStore) this.second).get(byte[].class, i));
    }

    public void putEntry(DetailRowClickListener detailRowClickListener, Object obj) {
        LinkedEntry linkedEntry = (LinkedEntry) ((Map) this.second).get(detailRowClickListener);
        // A new group is linked in just before the head, at the tail end. An existing group keeps
        // its position, and the caller's duplicate key is returned to its pool.
        if (linkedEntry == null) {
            linkedEntry = new LinkedEntry(detailRowClickListener);
            linkedEntry.prev.next = linkedEntry.next;
            linkedEntry.next.prev = linkedEntry.prev;
            LinkedEntry head = (LinkedEntry) this.first;
            linkedEntry.prev = head.prev;
            linkedEntry.next = head;
            head.prev = linkedEntry;
            linkedEntry.prev.next = linkedEntry;
            ((Map) this.second).put(detailRowClickListener, linkedEntry);
        } else {
            detailRowClickListener.offer();
        }
        if (linkedEntry.values == null) {
            linkedEntry.values = new ArrayList();
        }
        linkedEntry.values.add(obj);
    }

    public void release(String str) {
        LockEntry lockEntry;
        synchronized (this) {
            lockEntry = (LockEntry) ((Map) this.first).get(str);
            com.bumptech.glide.GlideUtils.checkNotNull(lockEntry);
            int i = lockEntry.interestedThreads;
            // A count below 1 means release was called more times than acquire. This is an error,
            // not a no-op.
            if (i >= 1) {
                lockEntry.interestedThreads = i - 1;
                // When the last interested thread leaves, the entry is removed from the map and
                // kept for reuse. The pool is capped at 10 entries and any extra is dropped.
                if (i - 1 == 0) {
                    LockEntry lockEntry2 = (LockEntry) ((Map) this.first).remove(str);
                    // The key must still map to the entry that was looked up. Anything else means
                    // the map was changed outside this monitor.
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
        // The unlock happens after the monitor is released, so threads blocked on this lock are
        // not also held up by this object's monitor.
        lockEntry.lock.unlock();
    }

    public Object removeLastEntry() {
        // Walks backward from the tail, the least recently requested group, and returns the first
        // value found. Groups that turn out to be empty are unlinked, dropped from the map, and
        // their key goes back to the pool. The result is null only when every group is empty.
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
            linkedEntry = linkedEntry.prev;
        }
        return null;
    }

    public Object getEntry(DetailRowClickListener detailRowClickListener) {
        Object obj;
        LinkedEntry linkedEntry = (LinkedEntry) ((Map) this.second).get(detailRowClickListener);
        // A miss still creates and registers an empty entry, so a later putEntry with an equal key
        // lands in the same group.
        if (linkedEntry == null) {
            linkedEntry = new LinkedEntry(detailRowClickListener);
            ((Map) this.second).put(detailRowClickListener, linkedEntry);
        } else {
            detailRowClickListener.offer();
        }
        // Every lookup moves the entry to just after the head, so the head side holds the most
        // recently requested groups.
        linkedEntry.prev.next = linkedEntry.next;
        linkedEntry.next.prev = linkedEntry.prev;
        LinkedEntry head = (LinkedEntry) this.first;
        linkedEntry.prev = head;
        linkedEntry.next = head.next;
        linkedEntry.next.prev = linkedEntry;
        linkedEntry.prev.next = linkedEntry;
        ArrayList arrayList = linkedEntry.values;
        // Values are taken from the end of the list. A group with no values returns null and keeps
        // its entry.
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
        // The key object comes from a pool and is filled in each time. Width, height and config
        // together pick the group, so a lookup only matches bitmaps with all three equal.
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
        return (ConnectivityManager) ((Context) this.first).getSystemService("connectivity");
    }

    @Override
    public int getEncodeStrategy(ButtonClickListener2 options) {
        return ((ImageCodec) this.second).getEncodeStrategy(options);
    }

    @Override
    public void e(Exception exc) {
        DecodeJob decodeJob = (DecodeJob) this.second;
        FetchRequest fetchRequest = (FetchRequest) this.first;
        FetchRequest fetchRequest2 = decodeJob.loadData;
        // Callbacks from a fetch that is no longer the job's current load are ignored, so a stale
        // or cancelled fetch cannot report into a newer attempt.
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
            // Under the listener's monitor, the mark limit is set to the full current buffer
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
            // Data that is null, or that the strategy will not cache, goes straight to the
            // callback. Otherwise the data is parked on the job and the job is rescheduled, so
            // caching happens on a later run.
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
        return StringTable.getBitmapByteSize(bitmap);
    }

    @Override
    public void onDecodeComplete(Bitmap bitmap, BitmapSink bitmapSink) {
        try {
            IOException iOException = ((ErrorHolder) this.second).exception;
            // If decoding recorded an IOException, any bitmap it produced goes back to the sink
            // before the exception is rethrown, so the bitmap is not lost.
            if (iOException != null) {
                if (bitmap != null) {
                    bitmapSink.put(bitmap);
                }
                throw iOException;
            }
        } catch (Throwable th) {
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
        // The object's drawable must be a BitmapDrawable. Its bitmap is wrapped with the stored
        // sink and encoding is left to the codec.
        return ((ImageCodec) this.second).encode(new BitmapResource(((BitmapDrawable) actionClickListener.get()).getBitmap(), (BitmapSink) this.first), file, options);
    }

    public PendingIntent getCallHistoryIntent() {
        Intent intent = new Intent((Context) this.first, MainActivity.class);
        intent.putExtra("showTab", 3);
        // API 31 and later require a PendingIntent to declare mutability, so a different flag set
        // is passed there. Request code 0 is shared, so every caller gets the same PendingIntent
        // with the tab extra set to 3.
        return PendingIntent.getActivity((Context) this.first, 0, intent, Build.VERSION.SDK_INT >= 31 ? 167772160 : 134217728);
    }

    public Notification.Builder createBuilder() {
        // Every missed-call notification shares the "MissedCall" group, so the system bundles them
        // under the summary.
        return new Notification.Builder((Context) this.first).setGroup("MissedCall").setSmallIcon(android.R.drawable.stat_notify_missed_call).setColor(((Context) this.first).getResources().getColor(R.color.blue2, null)).setAutoCancel(true).setOnlyAlertOnce(true).setShowWhen(true).setDefaults(2);
    }

    public Notification.Builder createSingleBuilder(MissedCall missedCall) {
        Notification.Builder builder = createBuilder();
        Uri uri = missedCall.uri;
        String str = missedCall.number;
        Notification.Builder when = builder.setWhen(missedCall.date);
        Context context = (Context) this.first;
        Intent intent = new Intent(context, NotificationsService.class);
        intent.setAction("com.android.dialer.calllog.ACTION_CANCEL_SINGLE_MISSED_CALL");
        // The call URI is set as the intent data, so each call's delete intent stays distinct even
        // though they share request code 0.
        intent.setData(uri);
        Notification.Builder contentIntent = when.setDeleteIntent(PendingIntent.getService(context, 0, intent, Build.VERSION.SDK_INT >= 31 ? 33554432 : 0)).setContentIntent(getCallHistoryIntent());
        if (ContactUtils.isChannelEnabled()) {
            ShortcutPinner.setChannel(contentIntent);
        }
        try {
            // The organization line is optional. Any failure while building it is logged and the
            // notification is returned without it.
            if (com.bumptech.glide.c_2.q("showOrganization", false)) {
                CallerInfo callerInfo = new CallerInfo();
                if (!TextUtils.isEmpty(str)) {
                    String normalized = ContactUtils.normalizeNumber(str);
                    if (!TextUtils.isEmpty(normalized)) {
                        String formatted = ContactUtils.formatNumber((Context) this.first, normalized);
                        callerInfo = com.bumptech.glide.c_2.e((Context) this.first, formatted);
                        if (TextUtils.isEmpty(callerInfo.name)) {
                            callerInfo = com.bumptech.glide.c_2.e((Context) this.first, normalized);
                        }
                    }
                }
                // The lookup key is whatever the caller lookup left. It stays unset when the
                // number is empty or does not normalize.
                Uri withAppendedPath = Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_LOOKUP_URI, callerInfo.lookupKey);
                callerInfo.organizations = com.bumptech.glide.c_2.k((Context) this.first, withAppendedPath);
                String formatName = com.bumptech.glide.c_2.l(callerInfo);
                if (!TextUtils.isEmpty(formatName)) {
                    String typeLabel = ContactUtils.getTypeLabel((Context) this.first, callerInfo.type, callerInfo.label);
                    if (!TextUtils.isEmpty(typeLabel)) {
                        formatName = formatName + " : " + typeLabel;
                    }
                }
                if (!TextUtils.isEmpty(formatName)) {
                    contentIntent.setStyle(new Notification.InboxStyle().addLine(formatName));
                }
            }
        } catch (Exception e2) {
            e2.printStackTrace();
        }
        return contentIntent;
    }

    @Override
    public Bitmap removeLast() {
        return (Bitmap) ((MissedCallNotifier) this.second).removeLastEntry();
    }

    public void updateNotifications(Object obj) {
        Pair pair = (Pair) obj;
        int intValue = ((Integer) pair.first).intValue();
        String str = (String) pair.second;
        List missedCalls = ((MissedCallRepository) this.second).getMissedCalls();
        // An empty list, or a count of 0, clears the stored calls and removes every notification.
        // A null list means the repository could not supply calls, and the count from the pair is
        // used instead.
        if ((missedCalls != null && missedCalls.isEmpty()) || intValue == 0) {
            MissedCallRepository.clearMissedCalls((Context) this.first, null);
            cancelAllMissedCallNotifications((Context) this.first);
            return;
        }
        if (missedCalls != null) {
            intValue = missedCalls.size();
        }
        // A count of -1 with no list means the number of calls is unknown. Nothing is posted or
        // cleared in that case.
        if (intValue == -1) {
            return;
        }
        Notification.Builder builder = createBuilder();
        boolean hasList = missedCalls != null;
        int i = R.string.missedCallsTitle;
        CharSequence charSequence = null;
        if (intValue == 1) {
            MissedCall missedCall;
            if (hasList) {
                missedCall = (MissedCall) missedCalls.get(0);
            } else {
                // With no list, a single call is built from the pair's number, presentation 1 and
                // the current time.
                missedCall = new MissedCall(null, str, 1, null, System.currentTimeMillis());
            }
            MissedCallRepository repository = (MissedCallRepository) this.second;
            ContactInfo contactInfo = repository.getContactInfo(missedCall.presentation, missedCall.number, missedCall.countryIso);
            CharSequence str3 = contactInfo.name;
            // When no name was resolved, the name is the number itself. It is wrapped
            // left-to-right and made into a TTS span so it displays and reads as a phone number.
            if (TextUtils.equals(contactInfo.name, contactInfo.number) || TextUtils.equals(contactInfo.name, contactInfo.formattedNumber)) {
                str3 = PhoneNumberUtils.createTtsSpannable(BidiFormatter.getInstance().unicodeWrap(contactInfo.name, TextDirectionHeuristics.LTR));
            }
            charSequence = str3;
            Bitmap bitmap = new MissedCallNotifier((Context) this.first, contactInfo).createContactBitmap();
            if (bitmap != null) {
                builder.setLargeIcon(bitmap);
            }
            i = R.string.missed;
        } else {
            charSequence = ((Context) this.first).getString(R.string.missedCallsMsg, Integer.valueOf(intValue));
        }
        Notification.Builder publicBuilder = createBuilder();
        Notification.Builder contentTitle = publicBuilder.setContentTitle(((Context) this.first).getText(i));
        Context context = (Context) this.first;
        Intent intent = new Intent(context, NotificationsService.class);
        intent.setAction("com.android.dialer.calllog.ACTION_CANCEL_ALL_MISSED_CALLS");
        contentTitle.setContentIntent(getCallHistoryIntent()).setDeleteIntent(PendingIntent.getService(context, 0, intent, Build.VERSION.SDK_INT >= 31 ? 33554432 : 0));
        Notification.Builder contentTitle2 = builder.setContentTitle(((Context) this.first).getText(i));
        CharSequence charSequence2 = charSequence;
        Notification.Builder contentIntent = contentTitle2.setContentText(charSequence2).setContentIntent(getCallHistoryIntent());
        Context context2 = (Context) this.first;
        Intent intent2 = new Intent(context2, NotificationsService.class);
        intent2.setAction("com.android.dialer.calllog.ACTION_CANCEL_ALL_MISSED_CALLS");
        // The public version carries only the title, so the lock screen shows no name or number.
        // The notification is a group summary only when a list exists and children will be posted
        // under it.
        contentIntent.setDeleteIntent(PendingIntent.getService(context2, 0, intent2, Build.VERSION.SDK_INT >= 31 ? 33554432 : 0)).setGroupSummary(hasList).setOnlyAlertOnce(hasList).setPublicVersion(publicBuilder.build());
        if (Build.VERSION.SDK_INT >= 26) {
            ShortcutPinner.setChannel(builder);
        }
        Notification build = builder.build();
        build.flags |= 1;
        build.defaults |= 4;
        ((NotificationManager) ((Context) this.first).getSystemService("notification")).notify("MissedCall_GroupSummary", 1, build);
        if (hasList) {
            NotificationManager notificationManager = (NotificationManager) ((Context) this.first).getSystemService("notification");
            ArraySet arraySet = new ArraySet();
            for (StatusBarNotification statusBarNotification : notificationManager.getActiveNotifications()) {
                arraySet.add(statusBarNotification.getTag());
            }
            // Only calls whose tag is not already active are posted, so notifications already
            // shown are not rebuilt and do not alert again. Each tag is the prefix plus the call
            // URI, so one call maps to one notification.
            for (MissedCall missedCall2 : (List<MissedCall>) missedCalls) {
                String str4 = "MissedCall_" + missedCall2.uri;
                if (!arraySet.contains(str4)) {
                    notificationManager.notify(str4, 1, buildMissedCallNotification(missedCall2, null));
                }
            }
        }
    }

    @Override
    public String toString() {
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
                    // Removes the trailing ", " left by the last entry. With no entries the output
                    // is "GroupedLinkedMap(  )".
                    sb.delete(sb.length() - 2, sb.length());
                }
                sb.append(" )");
                return sb.toString();
            default:
                return super.toString();
        }
    }

    /**
     * Bucket names keep their first-registration order. The returned list is the live bucket, not
     * a copy.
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
     * Buckets are scanned in registration order and each resource class is listed once. A pair
     * matches when its data class accepts cls and its resource class is a subtype of cls2.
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

    public Notification buildMissedCallNotification(MissedCall missedCall, String str) {
        CharSequence str2;
        MissedCallRepository repository = (MissedCallRepository) this.second;
        int i = missedCall.presentation;
        String str3 = missedCall.countryIso;
        String str4 = missedCall.number;
        ContactInfo contactInfo = repository.getContactInfo(i, str4, str3);
        // This builder becomes the public version and gets only the title. Each
        // createSingleBuilder call repeats the organization lookup.
        Notification.Builder contentTitle = createSingleBuilder(missedCall).setContentTitle(((Context) this.first).getText(R.string.missed));
        Notification.Builder builder = createSingleBuilder(missedCall);
        CharSequence str5 = contactInfo.name;
        if (TextUtils.equals(contactInfo.name, contactInfo.number) || TextUtils.equals(contactInfo.name, contactInfo.formattedNumber)) {
            str5 = PhoneNumberUtils.createTtsSpannable(BidiFormatter.getInstance().unicodeWrap(contactInfo.name, TextDirectionHeuristics.LTR));
        }
        // When a string is passed, the plain resolved name is shown without the number formatting.
        // Only its null check is used.
        if (str != null) {
            str2 = contactInfo.name;
        } else {
            str2 = str5;
        }
        CharSequence str6 = str2;
        Bitmap bitmap = new MissedCallNotifier((Context) this.first, contactInfo).createContactBitmap();
        if (bitmap != null) {
            builder.setLargeIcon(bitmap);
        }
        builder.setContentTitle(((Context) this.first).getText(R.string.missed)).setContentText(str6).setPublicVersion(contentTitle.build());
        // The call-back action is added only for an unlocked user and a number that is present and
        // not "RESTRICTED". The number travels as an extra and the call URI as the intent data.
        if (UserManagerCompat.isUserUnlocked((Context) this.first) && !TextUtils.isEmpty(str4) && !TextUtils.equals(str4, "RESTRICTED")) {
            Icon createWithResource = Icon.createWithResource((Context) this.first, R.drawable.ic_call_big);
            String string = ((Context) this.first).getString(R.string.callBackLabel);
            Context context = (Context) this.first;
            Intent intent = new Intent(context, NotificationsService.class);
            intent.setAction("com.android.dialer.calllog.CALL_BACK_FROM_MISSED_CALL_NOTIFICATION");
            intent.putExtra("android.telecom.extra.NOTIFICATION_PHONE_NUMBER", str4);
            intent.setData(missedCall.uri);
            builder.addAction(new Notification.Action.Builder(createWithResource, string, PendingIntent.getService(context, 0, intent, Build.VERSION.SDK_INT >= 31 ? 167772160 : 134217728)).build());
        }
        Notification build = builder.build();
        build.flags |= 1;
        build.defaults |= 4;
        return build;
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original checked throwable propagates
        // unchanged. The RuntimeException return type exists only so callers can write "throw
        // rethrow(th)" and satisfy the compiler.
        throw (T) thrown;
    }
}
