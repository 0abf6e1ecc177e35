/*
 * Serves several unrelated roles from one class, and the kind field picks which branch build and
 * encode take; the other methods ignore it. build maps a kind to a model loader, often wrapping a
 * loader the registry builds for Uri or SourceModel sources. transcode and the default encode
 * branch both reach through a resource's drawable to its decoder's raw data, so the GIF bytes end
 * up either in a BytesResource or in a file. get and put keep nothing, and create returns a new
 * ByteBufferRewinder on each call.
 */
package app.codec;

import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.util.Log;

import app.action.MultiActionHandler;

import app.bitmap.BitmapRequest;
import app.cache.BaseFragment;
import app.executor.ExecutorDefaults;

import app.missedcall.DetailRowClickListener;
import app.missedcall.ButtonClickListener2;
import app.missedcall.DataSourceFactory;
import app.missedcall.ImageTypeProvider;

import app.engine.ActionClickListener;
import app.engine.ByteBufferRewinder;
import app.engine.CacheWriter;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.concurrent.atomic.AtomicReference;

import app.model.ModelRegistry;
import app.model.AdsEnabledChecker;
import app.model.SourceModel;
import app.model.StreamLoader;
import app.model.AccountChoiceListener;
import app.model.GroupSaveListener;
import app.model.FocusListener;
import app.model.ModelLoader;
import app.model.ModelLoaderFactory;

import app.pool.ObjectFactory;

import app.transcode.BytesResource;
import app.transcode.ResourceTranscoder;
import app.transcode.ResultWrapper;

import app.rewind.DataRewinder;

import app.gif.ConsentCallbackWrapper;
import app.decoder.AdsInitListener;

import app.util.ArraySlice;
import app.util.ByteBufferUtil;

public final class ByteBufferGifCoder implements ObjectFactory, BaseFragment, ExecutorDefaults, ModelLoaderFactory, ImageTypeProvider, GroupSaveListener, ResultWrapper, ResourceTranscoder, DataSourceFactory, DataRewinder {
    // Selects which of the implemented roles this instance performs.
    public int kind;

    public ByteBufferGifCoder(int kind) {
        this.kind = kind;
    }

    @Override
    public File get(DetailRowClickListener key) {
        // Always returns null, so a lookup never finds a file, and put stores nothing to match.
        return null;
    }

    @Override
    public void put(DetailRowClickListener key, CacheWriter writer) {

    }

    @Override
    public ModelLoader build(ModelRegistry registry) {
        switch (this.kind) {
            case 11:
                // Kinds 11 and 12 differ only in the code, 4 or 5, passed to MultiActionHandler
                // alongside this instance.
                return new AdsEnabledChecker(new MultiActionHandler(this, 4), 0);
            case 12:
                return new AdsEnabledChecker(new MultiActionHandler(this, 5), 0);
            case 14:
                return new AccountChoiceListener(0);
            case 17:
                return new StreamLoader(registry.build(Uri.class, AssetFileDescriptor.class), 0);
            case 18:
                return new StreamLoader(registry.build(Uri.class, ParcelFileDescriptor.class), 0);
            case 19:
                return new StreamLoader(registry.build(Uri.class, InputStream.class), 0);
            case 20:
                return new FocusListener(registry.build(SourceModel.class, InputStream.class));
            default:
                // Every kind not listed above, such as 23 from the no-argument constructor, lands
                // here and passes 1 rather than 0 to StreamLoader.
                return new StreamLoader(registry.build(SourceModel.class, InputStream.class), 1);
        }
    }

    @Override
    public void clear() {
    }

    @Override
    public int getEncodeStrategy(ButtonClickListener2 options) {
        return 1;
    }

    @Override
    public Object create() {
        return new ByteBufferRewinder();
    }

    @Override
    public void teardown() {

    }

    @Override
    public ActionClickListener transcode(ActionClickListener resource, ButtonClickListener2 options) {
        // The casts assume the resource holds a ConsentCallbackWrapper whose decoder is an
        // AdsInitListener; any other type throws ClassCastException. The read-only view has its
        // own position, so the decoder's buffer is not moved.
        ByteBuffer buffer = ((AdsInitListener) ((ConsentCallbackWrapper) resource.get()).state.frameLoader.decoder).rawData.asReadOnlyBuffer();
        ByteBuffer readBuffer = buffer;
        AtomicReference bufferRef = ByteBufferUtil.BUFFER_REF;
        ArraySlice slice = null;
        if (!readBuffer.isReadOnly() && readBuffer.hasArray()) {
            slice = new ArraySlice(readBuffer.arrayOffset(), readBuffer.limit(), readBuffer.array());
        }
        // The backing array is reused only when a slice exists and spans the whole array from
        // offset 0 to its length; otherwise bytes stays null and a copy is made below.
        byte[] bytes = (slice == null || slice.offset != 0 || slice.limit != ((byte[]) slice.data).length) ? null : buffer.array();
        if (bytes == null) {
            readBuffer = readBuffer.asReadOnlyBuffer();
            // Copies from position 0 up to the limit, so a 1,024-byte limit yields exactly 1,024
            // bytes whatever the buffer's earlier position.
            byte[] copy = new byte[readBuffer.limit()];
            ((Buffer) readBuffer).position(0);
            readBuffer.get(copy);
            bytes = copy;
        }
        return new BytesResource(bytes);
    }

    @Override
    public void handleBitmap(Bitmap bitmap, BitmapRequest request) {

    }

    @Override
    public boolean encode(Object data, File file, ButtonClickListener2 options) {
        boolean result = false;
        // Returns true only when toFile completes; an IOException is logged, at debug level for
        // kind 13 and warn level otherwise, and becomes false.
        switch (this.kind) {
            case 13:
                ByteBuffer buffer = (ByteBuffer) data;
                try {
                    ByteBufferUtil.toFile(buffer, file);
                    result = true;
                } catch (IOException e) {
                    if (Log.isLoggable("ByteBufferEncoder", 3)) {
                        Log.d("ByteBufferEncoder", "Failed to write data", e);
                    }
                }
                return result;
            default:
                // Same cast chain as transcode, but hands the read-only view straight to toFile
                // instead of building a byte array first.
                ConsentCallbackWrapper drawable = (ConsentCallbackWrapper) ((ActionClickListener) data).get();
                try {
                    ByteBufferUtil.toFile(((AdsInitListener) drawable.state.frameLoader.decoder).rawData.asReadOnlyBuffer(), file);
                    result = true;
                } catch (IOException e2) {
                    if (Log.isLoggable("GifEncoder", 5)) {
                        Log.w("GifEncoder", "Failed to encode GIF drawable data", e2);
                    }
                }
        }
        return result;
    }

    public ByteBufferGifCoder() {
        // Kind 23 hits the default branch of both build and encode.
        this(23);
    }
}
