/*
 * Static helpers in several unrelated groups. They find a fragment's callback host, turn flag bits
 * into arguments for a search and a property read, and draw a drawable into a pooled bitmap.
 * Others wrap and rethrow failure results, report coroutine exceptions to the thread's uncaught
 * handler, combine coroutine contexts and scopes, and parse a bounded long system property. A task
 * switch either wires a RequestManager or runs a queue thread forever. The static fields are
 * shared marker and constant objects; DRAW_LOCK and the handler registry are the only outside
 * state used.
 */
package com.bumptech.glide;

/*
 * Not part of the build. Members that the build merged into GlideUtils from the libraries the app
 * uses: Kotlin and kotlinx.coroutines runtime pieces (Result failures, coroutine contexts and
 * scopes, system properties, JobSupport markers) and Glide's drawable-to-bitmap converter. The real
 * kotlin-stdlib, kotlinx-coroutines and Glide on the class path provide them; nothing in the app
 * calls them. Kept here, out of GlideUtils, so that GlideUtils compiles.
 */

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import androidx.fragment.app.Fragment;
import java.io.FileInputStream;
import java.util.Collection;
import java.util.Collections;
import java.util.Map;
import java.util.concurrent.locks.Lock;
import jp.com.quavetia.contactsxpro.ActivityCallbacks;
import o.DialogButtonListener5;
import t1.ActionClickListener;
import t1.BooleanFlag;
import t1.CheckedChangeListener;
import t1.DefaultElement;
import t1.DialogCallback;
import t1.ResultHolder;
import t1.SearchFragment2;
import t1.SelectionResult;
import y1.CoroutineStats;
import common.BlockingTaskQueue;
import common.QueuedTask;

/**
 * Only decode and onRequest are abstract. Every other member is static and is used without an
 * instance.
 */
abstract class GlideRuntimeCopies {
    /**
     * The result is typed Object, so callers must cast it to the callback type themselves.
     */
    public static Object findCallbackParent(Fragment fragment) {
        if (t0.CallScreenListener.class.isInstance((Object) null)) {
            return null;
        }
        Class cls = t0.CallScreenListener.class;
        // The parent fragment takes priority over the hosting activity. Null is returned when
        // neither implements the callback.
        Fragment parentFragment = fragment.getParentFragment();
        if (cls.isInstance(parentFragment)) {
            return parentFragment;
        }
        if (t0.CallScreenListener.class.isInstance(fragment.getActivity())) {
            return fragment.getActivity();
        }
        fragment.getActivity();
        return null;
    }





    /**
     * For example, i = 3 searches with z false and the second flag true, whatever z was passed in.
     */
    public static SelectionResult searchWithDefaults(CheckedChangeListener searchFragment2, boolean z, DialogCallback dialogCallback, int i) {
        // Bit 1 forces z to false and bit 2 sets the second flag. The listener must be a
        // SearchFragment2, or the cast throws.
        if ((i & 1) != 0) {
            z = false;
        }
        boolean z2 = (i & 2) != 0;
        return ((SearchFragment2) searchFragment2).search(z, z2, dialogCallback);
    }
    /**
     * The result carries NO_POOL for a BitmapDrawable's own bitmap and for an Animatable. Every
     * other path attaches bitmapPool, including the failed size checks that leave the bitmap null.
     */
    public static o.BitmapResource drawableToBitmap(i.BitmapPool bitmapPool, Drawable drawable, int i, int i2) {
        Bitmap bitmap;
        // Only bitmaps drawn here belong to the pool and may be recycled
        boolean usePool = false;
        Drawable current = drawable.getCurrent();
        // A BitmapDrawable's bitmap is returned as it is, without the pool, so it is never
        // recycled into it. Animatable drawables yield a null bitmap.
        if (current instanceof BitmapDrawable) {
            bitmap = ((BitmapDrawable) current).getBitmap();
        } else if (!(current instanceof Animatable)) {
            // Integer.MIN_VALUE means the original size was requested, so the drawable has to
            // supply its own width, and below, its own height.
            if (i == Integer.MIN_VALUE && current.getIntrinsicWidth() <= 0) {
                if (Log.isLoggable("DrawableToBitmap", 5)) {
                    Log.w("DrawableToBitmap",
                            "Unable to draw " + current + " to Bitmap with Target.SIZE_ORIGINAL because the Drawable has no intrinsic width");
                }
                bitmap = null;
            } else if (i2 != Integer.MIN_VALUE || current.getIntrinsicHeight() > 0) {
                // A positive intrinsic size overrides the requested size.
                if (current.getIntrinsicWidth() > 0) {
                    i = current.getIntrinsicWidth();
                }
                if (current.getIntrinsicHeight() > 0) {
                    i2 = current.getIntrinsicHeight();
                }
                // Drawing is serialized on a shared lock. Detaching the bitmap from the canvas
                // before unlocking leaves no canvas still pointing at the pooled bitmap.
                Lock lock = DialogButtonListener5.DRAW_LOCK;
                lock.lock();
                // The pooled bitmap is taken inside the lock, so getting it and drawing on it
                // happen as one serialized step.
                Bitmap bitmap2 = bitmapPool.getBitmap(i, i2, Bitmap.Config.ARGB_8888);
                try {
                    Canvas canvas = new Canvas(bitmap2);
                    current.setBounds(0, 0, i, i2);
                    current.draw(canvas);
                    canvas.setBitmap(null);
                    bitmap = bitmap2;
                } finally {
                    lock.unlock();
                }
            } else {
                if (Log.isLoggable("DrawableToBitmap", 5)) {
                    Log.w("DrawableToBitmap",
                            "Unable to draw " + current + " to Bitmap with Target.SIZE_ORIGINAL because the Drawable has no intrinsic height");
                }
                bitmap = null;
            }
            usePool = true;
        } else {
            bitmap = null;
        }
        return o.BitmapResource.of(bitmap, usePool ? bitmapPool : NO_POOL);
    }
    public abstract void decode(FileInputStream inputStream) throws c2.DecodeException, IOException;
    /**
     * Pairs with throwOnFailure. A result built here makes that method rethrow th.
     */
    public static final c1.Failure createFailure(Throwable th) {
        AdsEnabledChecker.checkNotNullParameter(th, "exception");
        return new c1.Failure(th);
    }
    /**
     * Any value that is not a c1.Failure, null included, passes through with no effect.
     */
    public static final void throwOnFailure(Object result) {
        if (result instanceof c1.Failure) {
            // This rethrows the stored exception unchanged, including checked ones, without
            // wrapping.
            throw sneakyThrow(((c1.Failure) result).exception);
        }
    }
    /**
     * Every registered handler runs, even after one fails. A handler's own failure is wrapped,
     * unless it rethrew th itself, and sent to the thread's uncaught handler. After the loop, th
     * always reaches the uncaught handler too.
     */
    public static final void handleCoroutineException(f1.CoroutineContext coroutineContext, Throwable th) {
        // Each entry is cast to u1.AndroidExceptionHandler inside the try. An entry of another
        // type throws ClassCastException, which is caught and reported like a handler failure.
        for (t1.ExceptionHandler handler : (Collection<t1.ExceptionHandler>) y1.ExceptionHandlerRegistry.handlers) {
            try {
                ((u1.AndroidExceptionHandler) handler).handleException(coroutineContext, th);
            } catch (Throwable th2) {
                if (th != th2) {
                    th2 = new RuntimeException("Exception while trying to handle coroutine exception", th2);
                    CallerIdUtils.suppressException(th2, th);
                }
                Thread currentThread = Thread.currentThread();
                currentThread.getUncaughtExceptionHandler().uncaughtException(currentThread, th2);
            }
        }
        try {
            // Attaching coroutine debug info is best effort and must not stop the final report.
            CallerIdUtils.suppressException(th, new y1.DebugInfo(coroutineContext));
        } catch (Throwable ignored) {
        }
        Thread currentThread2 = Thread.currentThread();
        currentThread2.getUncaughtExceptionHandler().uncaughtException(currentThread2, th);
    }
    /**
     * The empty check uses ==, so only the INSTANCE singleton takes the shortcut. Any other
     * context is folded even if it has no elements.
     */
    public static f1.CoroutineContext plusContext(f1.CoroutineContext coroutineContext, f1.CoroutineContext coroutineContext2) {
        AdsEnabledChecker.checkNotNullParameter(coroutineContext2, "context");
        // The empty context leaves the first context unchanged. Otherwise the second context's
        // elements are folded onto the first.
        return (coroutineContext2 == f1.EmptyCoroutineContext.INSTANCE) ? coroutineContext : (f1.CoroutineContext) coroutineContext2.fold(coroutineContext, f1.CoroutineFolder.INSTANCE);
    }
    /**
     * Reads name as a decimal long. It returns defaultValue when the property is unset or cannot
     * be read. It throws IllegalStateException for unparsable text or a value out of range. For
     * example, "42" with the range 1..100 returns 42, while "0" throws.
     */
    public static final long getSystemLongProperty(long defaultValue, long minValue, long maxValue, String name) {
        int mode = CoroutineStats.MODE;
        String value = null;
        try {
            // A denied property read is treated the same as an unset property.
            value = System.getProperty(name);
        } catch (SecurityException ignore) {
        }
        if (value != null) {
            if (!(10 <= new app.range.IntRange(2, 36).last)) {
                throw new IllegalArgumentException(
                        "radix 10 was not in valid range " + new app.range.IntRange(2, 36)
                );
            }
            int length = value.length();
            Long valueHolder = null;
            parse:
            if (length != 0) {
                char firstChar = value.charAt(0);
                // For positive input the limit is -Long.MAX_VALUE, so the negative result can
                // always be negated back without overflow.
                long limit = -9223372036854775807L;
                int index;
                boolean negative;
                if (firstChar < '0') {
                    // A lone "+" or "-" is rejected, and so is any other leading character below
                    // '0'.
                    if (length == 1) {
                        break parse;
                    }
                    if (firstChar == '-') {
                        negative = true;
                        limit = Long.MIN_VALUE;
                    } else if (firstChar == '+') {
                        negative = false;
                    } else {
                        break parse;
                    }
                    index = 1;
                } else {
                    negative = false;
                    index = 0;
                }
                // Digits are accumulated as a negative number to cover Long.MIN_VALUE
                long result = 0L;
                // The first bound is a placeholder that sits above any real limit/10. While result
                // stays above it, multiplying by 10 cannot overflow. The first time result drops
                // below it, the exact limit/10 is computed once and used from then on.
                long limitBeforeMul = -256204778801521550L;
                for (; index < length; index++) {
                    // Character.digit also accepts non-ASCII decimal digits, so those parse like
                    // '0' to '9'.
                    int digit = Character.digit(value.charAt(index), 10);
                    if (digit < 0) {
                        break parse;
                    }
                    if (result < limitBeforeMul) {
                        // Once the real bound is in use, falling below it again means the next
                        // multiply would pass the limit, so parsing fails.
                        if (limitBeforeMul != -256204778801521550L) {
                            break parse;
                        }
                        limitBeforeMul = limit / 10;
                        if (result < limitBeforeMul) {
                            break parse;
                        }
                    }
                    result *= 10;
                    // This checks result * 10 - digit >= limit without overflowing. For
                    // "-9223372036854775808" the limit is Long.MIN_VALUE, so the final 8 still
                    // fits. With "+" or no sign it must stay within -Long.MAX_VALUE.
                    if (result < limit + digit) {
                        break parse;
                    }
                    result -= digit;
                }
                // Digits are kept as a negative number, so a positive input is negated here. "+42"
                // builds -42 and returns 42.
                valueHolder = negative ? result : -result;
            }

            // An empty or non-numeric value throws rather than falling back to the default.
            if (valueHolder == null) {
                throw new IllegalStateException
                        ("System property '" + name + "' has unrecognized value '" + value + '\'')
                        ;
            }
            defaultValue = valueHolder;
            // Both bounds are inclusive. The parsed value replaces the default only if it passes
            // this check.
            if (!(minValue <= defaultValue && defaultValue <= maxValue)) {
                throw new IllegalStateException
                        ("System property '" + name + "' should be in range " + minValue + ".." + maxValue + ", but is '" + defaultValue + '\'')
                        ;
            }
        }
        return defaultValue;
    }
    /**
     * For example, flags 12 read the property within 1..Integer.MAX_VALUE, whatever i2 and
     * maxValue were passed.
     */
    public static int getSystemIntProperty(java.lang.String str, int defaultValue, int i2, int maxValue, int i4) {
        // Flag bit 4 forces the minimum to 1 and flag bit 8 forces the maximum to
        // Integer.MAX_VALUE. Both bounds are int, so the cast back cannot truncate.
        return (int) getSystemLongProperty(defaultValue, (i4 & 4) != 0 ? 1 : i2, (i4 & 8) != 0 ? Integer.MAX_VALUE : maxValue, str);
    }
    public static final Map firstEntryAsMap(Map map) {
        // An empty map throws NoSuchElementException, and only the first entry is kept.
        Map.Entry next = (Map.Entry) map.entrySet().iterator().next();
        Map singletonMap = Collections.singletonMap(next.getKey(), next.getValue());
        // Collections.singletonMap gives a fixed map, so putting into or removing from the result
        // throws.
        AdsEnabledChecker.checkNotNullWithSuffix(singletonMap, "with(entries.iterator().\u2026ingletonMap(key, value) }");
        return singletonMap;
    }
    public static final Object unwrapResult(Object obj) {
        ActionClickListener listener;
        if (obj instanceof ActionClickListener) {
            listener = (ActionClickListener) obj;
        } else {
            listener = null;
        }
        // The holder replaces obj only when it is non-null. Anything else is returned as it is.
        if (listener != null) {
            ResultHolder resultHolder = listener.holder;
            if (resultHolder != null) {
                obj = resultHolder;
            }
        }
        return obj;
    }
    public abstract void onRequest(text.CancelListener listener);
    public static final y1.ContextScope createScope(t1.CoroutineScope coroutineScope) {
        t1.CoroutineScope coroutineScope2;
        // A DefaultElement is added only when the scope lacks that key, so an existing element is
        // never replaced.
        if (coroutineScope.get(text.AdsInitListener.KEY) == null) {
            coroutineScope2 = coroutineScope.plus(new DefaultElement(null));
        } else {
            coroutineScope2 = coroutineScope;
        }
        return new y1.ContextScope(coroutineScope2);
    }
    /**
     * The cast is erased at runtime, which lets a checked throwable escape undeclared. The method
     * never returns normally.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
    /**
     * Attached by drawableToBitmap when the bitmap did not come from the pool and must not go back
     * to it.
     */
    public static final o.NoPool NO_POOL = new o.NoPool();

    /**
     * Each marker is its own instance, built from its name and the same argument 7.
     */
    public static final ActivityCallbacks COMPLETING_ALREADY = new ActivityCallbacks("COMPLETING_ALREADY", 7);

    public static final ActivityCallbacks COMPLETING_WAITING_CHILDREN = new ActivityCallbacks("COMPLETING_WAITING_CHILDREN", 7);

    public static final ActivityCallbacks COMPLETING_RETRY = new ActivityCallbacks("COMPLETING_RETRY", 7);

    public static final ActivityCallbacks TOO_LATE_TO_CANCEL = new ActivityCallbacks("TOO_LATE_TO_CANCEL", 7);

    /**
     * FALSE_FLAG and TRUE_FLAG are shared BooleanFlag instances, one for each value.
     */
    public static final BooleanFlag FALSE_FLAG = new BooleanFlag(false);

    public static final ActivityCallbacks NO_DECISION = new ActivityCallbacks("NO_DECISION", 7);

    public static final BooleanFlag TRUE_FLAG = new BooleanFlag(true);

    public static final ActivityCallbacks SEALED = new ActivityCallbacks("SEALED", 7);

    /**
     * ZERO and ONE are shared z.IntValue instances holding 0 and 1.
     */
    public static final z.IntValue ZERO = new z.IntValue(0);

    public static final z.IntValue ONE = new z.IntValue(1);

    /** Tasks 0 and 1 of q_2: Glide's RequestManager lifecycle hookup and its queue thread. */
    static void runGlideTask(int c, Object d) {
        // Codes other than 0 and 1 match no case and return without doing anything.
        switch (c) {
            case 0: {
                // Hands the owner back to its own f, so f must be set before this task is posted.
                RequestManager requestOwner = (RequestManager) d;
                requestOwner.f.g(requestOwner);
                return;
            }
            case 1: {
                // This cast assumes d is a BlockingTaskQueue whenever c is 1. Any other type
                // throws before the loop starts.
                BlockingTaskQueue taskQueue = (BlockingTaskQueue) d;
                // Processes queued tasks forever, restoring the interrupt flag when interrupted.
                while (true) {
                    try {
                        // The inner loop exits only by exception, so remove on an empty queue must
                        // block or throw; an unchecked exception ends the thread.
                        while (true) {
                            // Tasks are taken from the queue's tasks one at a time and passed to
                            // process in the order remove yields them.
                            taskQueue.process((QueuedTask) taskQueue.tasks.remove());
                        }
                    } catch (InterruptedException e) {
                        // Re-setting the flag means the next blocking call may throw again at
                        // once, so an interrupt does not stop this loop.
                        Thread.currentThread().interrupt();
                    }
                }
            }
        }
    }
}
