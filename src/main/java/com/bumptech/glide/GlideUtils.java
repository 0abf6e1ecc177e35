package com.bumptech.glide;

import android.app.Activity;
import android.content.ClipData;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.Log;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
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

public abstract class GlideUtils {
    public static volatile Handler mainHandler;

    /**
     * This counts how many thresholds f crosses, giving a result from 0 to 2. For example, 1.0
     * gives 2, 3.0 gives 1, 10 gives 0, and 60 gives 2.
     */
    public static float calculateLevel(float f) {
        float f2 = ((double) f) < 4.0d ? 1.0f : 0.0f;
        if (((double) f) < 2.2d) {
            f2 += 1.0f;
        }
        if (((double) f) > 35.0d) {
            f2 += 1.0f;
        }
        return ((double) f) > 50.0d ? f2 + 1.0f : f2;
    }

    public static void checkArgument(boolean z, String str) {
        if (!z) {
            throw new IllegalArgumentException(str);
        }
    }

    public static void checkNotNull(Object obj) {
        if (obj == null) {
            throw new NullPointerException("Argument must not be null");
        }
    }

    public static void grantOutputUri(Intent intent, Uri uri) {
        intent.putExtra("output", uri);
        // The value 3 is the read and write URI grant flags together. Grants apply to URIs in the
        // data or ClipData, not to extras, so the URI is also set as ClipData.
        intent.addFlags(3);
        intent.setClipData(
                ClipData.newRawUri("output", uri));
    }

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


    public static Uri getTempUri(Context context) {
        // Each call maps to the same fixed file, so a new capture overwrites the previous one. The
        // authority must match the provider declared as "<package>.provider".
        File file = new File(context.getFilesDir() + "/" + "img_tmp.jpg");
        return FileProvider.getUriForFile(
                context,
                context.getPackageName() + ".provider",
                file);
    }



    public static SelectionResult searchWithDefaults(CheckedChangeListener searchFragment2, boolean z, DialogCallback dialogCallback, int i) {
        // Bit 1 forces z to false and bit 2 sets the second flag. The listener must be a
        // SearchFragment2, or the cast throws.
        if ((i & 1) != 0) {
            z = false;
        }
        boolean z2 = (i & 2) != 0;
        return ((SearchFragment2) searchFragment2).search(z, z2, dialogCallback);
    }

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

    public static final c1.Failure createFailure(Throwable th) {
        AdsEnabledChecker.checkNotNullParameter(th, "exception");
        return new c1.Failure(th);
    }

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
     * This gives a capacity that holds i entries at a 0.75 load factor. For example, 12 gives 12 /
     * 0.75 + 1 = 17, and 2 gives 3. From 2^30 upward the result is Integer.MAX_VALUE, and negative
     * input comes back unchanged.
     */
    public static final int render(int i) {

        if (i >= 0) {
            if (i < 3) {
                i++;
            } else if (i < 1073741824) {
                i = (int) ((i / 0.75f) + 1.0f);
            } else {
                i = Integer.MAX_VALUE;
            }
        }
        return i;
    }

    public static f1.CoroutineContext plusContext(f1.CoroutineContext coroutineContext, f1.CoroutineContext coroutineContext2) {
        AdsEnabledChecker.checkNotNullParameter(coroutineContext2, "context");
        // The empty context leaves the first context unchanged. Otherwise the second context's
        // elements are folded onto the first.
        return (coroutineContext2 == f1.EmptyCoroutineContext.INSTANCE) ? coroutineContext : (f1.CoroutineContext) coroutineContext2.fold(coroutineContext, f1.CoroutineFolder.INSTANCE);
    }

    /**
     * Returns false for a null URI, an I/O failure or a null descriptor or stream. The destination
     * is opened before the source, and each stream is closed on its own.
     */
    public static boolean copyUri(Activity activity, Uri src, Uri dst) {
        if (src == null || dst == null) {
            return false;
        }
        InputStream is = null;
        FileOutputStream os = null;
        try {
            os = activity.getContentResolver().openAssetFileDescriptor(dst, "rw").createOutputStream();
            is = activity.getContentResolver().openInputStream(src);
            byte[] dataBuffer = new byte[16384];
            int bytesRead;
            // Copying stops on end of stream (-1) or a zero-length read.
            while ((bytesRead = is.read(dataBuffer)) > 0) {
                os.write(dataBuffer, 0, bytesRead);
            }
            return true;
        } catch (IOException | NullPointerException e) {
            Log.e("LogOutput", "Failed to write photo: " + src.toString() + " because: " + e);
            return false;
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException closeError) {
                    closeError.printStackTrace();
                }
            }

            if (os != null) {
                try {
                    os.close();
                } catch (IOException closeError) {
                    closeError.printStackTrace();
                }
            }
        }
    }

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
                    int digit = Character.digit(value.charAt(index), 10);
                    if (digit < 0) {
                        break parse;
                    }
                    if (result < limitBeforeMul) {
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

    public static int getSystemIntProperty(java.lang.String str, int defaultValue, int i2, int maxValue, int i4) {
        // Flag bit 4 forces the minimum to 1 and flag bit 8 forces the maximum to
        // Integer.MAX_VALUE. Both bounds are int, so the cast back cannot truncate.
        return (int) getSystemLongProperty(defaultValue, (i4 & 4) != 0 ? 1 : i2, (i4 & 8) != 0 ? Integer.MAX_VALUE : maxValue, str);
    }

    public static final Map firstEntryAsMap(Map map) {
        // An empty map throws NoSuchElementException, and only the first entry is kept.
        Map.Entry next = (Map.Entry) map.entrySet().iterator().next();
        Map singletonMap = Collections.singletonMap(next.getKey(), next.getValue());
        AdsEnabledChecker.checkNotNullWithSuffix(singletonMap, "with(entries.iterator().\u2026ingletonMap(key, value) }");
        return singletonMap;
    }

    public static int mapType(int type) {
        if (type == 0 || type == 9) {
            return 13;
        }
        if (type == 1) {
            return 6;
        }
        if (type == 7) {
            return 10;
        }
        if (type == 4) {
            return 3;
        }
        if (type == 2) {
            return 4;
        }
        if (type == 3) {
            return 8;
        }
        if (type == 11) {
            return 15;
        }
        if (type == 8) {
            return 12;
        }
        if (type == 10) {
            return 9;
        }
        // Any unlisted type maps to 0.
        return 0;
    }

    public static Uri getTempCropUri(Activity activity) {
        // This is kept apart from the capture file so the crop output does not overwrite its own
        // source.
        File file = new File(activity.getFilesDir() + "/" + "img_cropped_tmp.jpg");
        return FileProvider.getUriForFile(
                activity,
                activity.getPackageName() + ".provider",
                file);
    }

    /**
     * Null and non-content URIs return false.
     */
    public static boolean isMediaStoreUri(Uri uri) {
        return uri != null &&
                ContentResolver.SCHEME_CONTENT.equals(uri.getScheme()) &&
                MediaStore.AUTHORITY.equals(uri.getAuthority());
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

    public static final o.NoPool NO_POOL = new o.NoPool();

    public static final ActivityCallbacks COMPLETING_ALREADY = new ActivityCallbacks("COMPLETING_ALREADY", 7);

    public static final ActivityCallbacks COMPLETING_WAITING_CHILDREN = new ActivityCallbacks("COMPLETING_WAITING_CHILDREN", 7);

    public static final ActivityCallbacks COMPLETING_RETRY = new ActivityCallbacks("COMPLETING_RETRY", 7);

    public static final ActivityCallbacks TOO_LATE_TO_CANCEL = new ActivityCallbacks("TOO_LATE_TO_CANCEL", 7);

    public static final BooleanFlag FALSE_FLAG = new BooleanFlag(false);

    public static final ActivityCallbacks NO_DECISION = new ActivityCallbacks("NO_DECISION", 7);

    public static final BooleanFlag TRUE_FLAG = new BooleanFlag(true);

    public static final ActivityCallbacks SEALED = new ActivityCallbacks("SEALED", 7);

    public static final z.IntValue ZERO = new z.IntValue(0);

    public static final z.IntValue ONE = new z.IntValue(1);

}
