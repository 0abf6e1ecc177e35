/*
 * Wraps a drawable as a cached resource whose behavior is picked by kind: kind 0 is a plain
 * drawable, and other kinds treat it as an AnimatedDrawable whose shared AnimatedState and
 * GifDecoderState are read. getSize reports the byte cost, prepare warms the bitmap that will be
 * drawn, and recycle stops the animation and returns bitmaps and byte and int arrays to their
 * pools. getSize and recycle cast to AnimatedDrawable for every nonzero kind, so those wrappers
 * must hold one.
 */
package app.graphics;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.RequestManager;

import app.animation.AnimatedDrawable;
import app.animation.AnimatedState;
import app.animation.FrameLoader;
import app.cache.BitmapPool;
import app.cache.ResourceCacheStore;
import app.decoder.GifDecoderState;
import app.missedcall.MissedCallNotifier;

public final class DrawableResource extends DrawableWrapper
{
	/**
	 * Chooses the branch in every switch below; 0 is the plain case, and prepare also gives 1 its
	 * own branch.
	 */
	public final int kind;

	public DrawableResource(Drawable resource, int kind)
	{
		super(resource);
		this.kind = kind;
	}

	@Override public final void prepare()
	{
		// Kind 1 casts straight to AnimatedDrawable, while every other kind checks the type first
		// and does nothing for drawables that are neither bitmap nor animated.
		switch (kind)
		{
			case 1:
				Bitmap pb = ((AnimatedDrawable) drawable).holder.state.pendingBitmap;
				pb.prepareToDraw();
				return;
			default:
				if ((drawable) instanceof BitmapDrawable)
					((BitmapDrawable) drawable).getBitmap().prepareToDraw();
				else if ((drawable) instanceof AnimatedDrawable)
				{
					Bitmap pendingBitmap = ((AnimatedDrawable) drawable).holder.state.pendingBitmap;
					pendingBitmap.prepareToDraw();
				}
				return;
		}
	}
	
	

	@Override public final int getSize()
	{
		switch (kind)
		{
			case 0:
				int width = drawable.getIntrinsicWidth();
				int height = drawable.getIntrinsicHeight();
				
				// Counts 4 bytes per pixel, so a 100x50 drawable gives 5000 * 4 = 20000; when the
				// product is zero or negative, Math.max makes the result 1.
				int area = width * height;
				int size = Math.max(1, area * 4);
				
				return size;
			default:
				// Sums the decoder buffer limit, the block array length, 4 bytes per color table
				// entry and extraBytes; for example limit 1000, block 4096 and 256 colors give
				// 1000 + 4096 + 1024 plus extraBytes.
				AnimatedState state = ((AnimatedDrawable)drawable).holder.state;
				GifDecoderState decoder = (GifDecoderState)state.decoder;
				int total = decoder.buffer.limit();
				int length = decoder.block.length;
				total = length + total;
				length = decoder.colorTable.length;
				return length * 4 + total + state.extraBytes;
		}
	}

	@Override
	public final Class getResourceClass()
	{
		switch (kind)
		{
			case 0:
				// Returns the runtime class, so kind 0 wrappers around different drawable types
				// report different classes.
				return this.drawable.getClass();
			default:
				return AnimatedDrawable.class;
		}
	}

	@Override public final void recycle()
	{
		switch (kind)
		{	
			// A plain drawable has nothing to release.
			case 0:
				return;
			default:
				AnimatedDrawable ad = (AnimatedDrawable) drawable;
				// The animation is stopped and flagged recycled before its frames and bitmaps are
				// handed back.
				ad.stop();
				ad.recycled = true;
				AnimatedState state = ad.holder.state;
				state.frames.clear();
				Bitmap bitmap = state.pendingBitmap;
				if (bitmap != null)
				{
					// The reference is cleared after pooling so the same bitmap is not handed back
					// again.
					state.bitmapPool.putBitmap(bitmap);
					state.pendingBitmap = null;
				}

				state.ready = false;
				FrameLoader frameLoader = state.frameA;
				RequestManager taskScheduler = state.scheduler;
				// Each non-null frame loader is passed to the RequestManager's i method and then
				// its field is cleared.
				if (frameLoader != null)
				{
					taskScheduler.i(frameLoader);
					state.frameA = null;
				}

				FrameLoader frameLoader2 = state.frameB;
				if (frameLoader2 != null)
				{
					taskScheduler.i(frameLoader2);
					state.frameB = null;
				}

				FrameLoader frameLoader3 = state.frameC;
				if (frameLoader3 != null)
				{
					taskScheduler.i(frameLoader3);
					state.frameC = null;
				}

				GifDecoderState decoder2 = (GifDecoderState) state.decoder;
				decoder2.lastFrame = null;
				byte[] pixelsBuffer = decoder2.block;
				MissedCallNotifier provider = decoder2.provider;
				// Arrays go back to the ResourceCacheStore in provider.data only when both the
				// array and that store exist; the decoded bitmap instead goes to the BitmapPool
				// held in provider.context.
				if (pixelsBuffer != null)
				{
					ResourceCacheStore rcs = (ResourceCacheStore) provider.data;
					if (rcs != null)
					{
						rcs.release(pixelsBuffer);
					}
				}
				int[] colorTable = decoder2.colorTable;
				if (colorTable != null)
				{
					ResourceCacheStore rcs = (ResourceCacheStore) provider.data;
					if (rcs != null)
					{
						rcs.release(colorTable);
					}
				}
				Bitmap nextFrame = decoder2.bitmap;
				if (nextFrame != null)
				{
					((BitmapPool) provider.context).putBitmap(nextFrame);
				}
				// The bitmap, buffer and reader fields are cleared even when no bitmap was pooled.
				decoder2.bitmap = null;
				decoder2.buffer = null;
				decoder2.reader = null;
				byte[] pixels = decoder2.pixels;
				if (pixels != null)
				{
					ResourceCacheStore rcs = (ResourceCacheStore) provider.data;
					if (rcs != null)
					{
						rcs.release(pixels);
					}
				}

				// Set only after every bitmap, loader and array above has been handed back.
				state.released = true;
		}
	}
	
	
}
