/*
 * Detects and decodes animated WebP images from a ByteBuffer (kind 0) or an InputStream (any other
 * kind). handles compares the result of d_2.l or d_2.k with ANIMATED_WEBP, passing the parser list
 * kept in data.context and, for streams, the ResourceCacheStore in data.data. decode wraps the
 * source in an ImageDecoder.Source and hands it to MissedCallNotifier.decodeAnimatedWebp with the
 * requested width and height.
 */
package app.graphics;

import android.graphics.ImageDecoder;

import com.bumptech.glide.d_2;
import com.bumptech.glide.load.ImageHeaderParser;

import app.resource.ActionClickListener;
import app.cache.ResourceCacheStore;
import app.missedcall.ButtonClickListener2;
import app.missedcall.MissedCallNotifier;
import app.missedcall.ResourceDecoder;
import app.util.StreamUtils;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.List;

public final class WebpDecoder implements ResourceDecoder
{
	public final int kind;

	public final MissedCallNotifier data;

	public WebpDecoder(MissedCallNotifier mc, int kind)
	{
		this.kind = kind;
		data = mc;
	}

	@Override public final boolean handles(Object obj, ButtonClickListener2 clickListener)
		throws IOException
	{
		boolean result;
		switch (kind)
		{
			case 0:
				ByteBuffer bb = (ByteBuffer) obj;
				MissedCallNotifier mc0 = data;
				List list = (List) mc0.context;
				// Only ANIMATED_WEBP is accepted; every other image type, including non-animated
				// WebP, gives false.
				if (d_2.l(list, bb) !=
					ImageHeaderParser.ImageType.ANIMATED_WEBP)
					result = false;
				else
					result = true;

				return result;

			default:
				InputStream is = (InputStream) obj;
				MissedCallNotifier mc1 = data;
				ResourceCacheStore rcs = (ResourceCacheStore) mc1.data;
				Object obj0 = mc1.context;
				list = (List) obj0;
				if (d_2.k(rcs, is, list) !=
					ImageHeaderParser.ImageType.ANIMATED_WEBP)
					result = false;
				else
					result = true;

				return result;

		}
	}

	@Override public final ActionClickListener decode(Object source, int width, int height,
		ButtonClickListener2 clickListener) throws IOException
	{
		ImageDecoder.Source src;

		switch (kind)
		{
			case 0:
				src = ImageDecoder.createSource((ByteBuffer) source);
				return MissedCallNotifier
					.decodeAnimatedWebp(src, width, height, clickListener);

			default:
				// Stream input is first turned into a ByteBuffer with StreamUtils.toByteBuffer,
				// and the Source is built from that buffer.
				InputStream is = (InputStream) source;
				src = ImageDecoder.createSource
					(StreamUtils.toByteBuffer(is));
				ActionClickListener c =
					MissedCallNotifier
						.decodeAnimatedWebp(src, width, height, clickListener);

				return c;

		}
	}
}
