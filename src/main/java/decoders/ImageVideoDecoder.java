/*
 * Tries the stream through StreamDecoder first; only when that yields no bitmap is the file
 * descriptor read for a video frame.
 */
package decoders;

import android.graphics.Bitmap;
import android.os.ParcelFileDescriptor;

import java.io.InputStream;

/** Decodes an image from its stream, else a video frame from its file descriptor. */
public class ImageVideoDecoder {
    public final StreamDecoder streamDecoder;
    public final FileDescriptorDecoder fileDescriptorDecoder;

    public ImageVideoDecoder(StreamDecoder streamDecoder, FileDescriptorDecoder fileDescriptorDecoder) {
        this.streamDecoder = streamDecoder;
        this.fileDescriptorDecoder = fileDescriptorDecoder;
    }

    public Bitmap decode(InputStream stream, ParcelFileDescriptor fd) {
        // Example: a stream that decodes to null, plus a descriptor, gives the video frame; a null
        // stream and a null descriptor give null.
        Bitmap bitmap = stream != null ? streamDecoder.decode(stream) : null;
        if (bitmap == null && fd != null)
            bitmap = fileDescriptorDecoder.decode(fd);
        return bitmap;
    }
}
