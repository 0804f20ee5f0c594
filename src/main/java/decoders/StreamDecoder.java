/*
 * Wraps the downsampler with a fixed BitmapStore and BitmapFormat so callers pass only the stream;
 * ImageVideoDecoder uses it as its first attempt.
 */
package decoders;

import android.graphics.Bitmap;

import java.io.InputStream;

import bitmaps.BitmapStore;
import imageformat.BitmapFormat;

/** Decodes an image stream with the downsampler into a bitmap of the format. */
public class StreamDecoder {
    public final com.bumptech.glide.load.resource.bitmap.a_2 downsampler;
    public final BitmapStore store;
    public final BitmapFormat format;

    public StreamDecoder(com.bumptech.glide.load.resource.bitmap.a_2 downsampler, BitmapStore store, BitmapFormat format) {
        this.downsampler = downsampler;
        this.store = store;
        this.format = format;
    }

    /**
     * The format's config becomes BitmapFactory's preferred config; a null result lets
     * ImageVideoDecoder fall back to the descriptor.
     */
    public Bitmap decode(InputStream in) {
        return downsampler.decode(in, store, format);
    }
}
