/*
 * Turns a ParcelFileDescriptor's content into a bitmap by handing it to a VideoFrameDecoder;
 * ImageVideoDecoder calls it as the fallback when the stream gave no bitmap.
 */
package decoders;

import android.graphics.Bitmap;
import android.os.ParcelFileDescriptor;

import bitmaps.BitmapStore;
import imageformat.BitmapFormat;

/** Decodes a file descriptor's content (a video) through the frame decoder. */
public class FileDescriptorDecoder {
    public final VideoFrameDecoder frameDecoder;
    public final BitmapStore store;
    public final BitmapFormat format;

    public FileDescriptorDecoder(VideoFrameDecoder frameDecoder, BitmapStore store, BitmapFormat format) {
        this.frameDecoder = frameDecoder;
        this.store = store;
        this.format = format;
    }

    /**
     * Returns the frame decoder's result as it is, null included.
     */
    public Bitmap decode(ParcelFileDescriptor fd) {
        return frameDecoder.decode(fd);
    }
}
