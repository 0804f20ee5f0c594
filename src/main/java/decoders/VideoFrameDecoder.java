/*
 * Grabs one video frame with MediaMetadataRetriever, releasing the retriever afterwards.
 */
package decoders;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.ParcelFileDescriptor;

/** Takes a frame of a video file as the bitmap. */
public class VideoFrameDecoder {
    public Bitmap decode(ParcelFileDescriptor fd) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(fd.getFileDescriptor());
            return retriever.getFrameAtTime();
        } finally {
            // Release runs even when setDataSource throws; its own exceptions are dropped so they
            // never replace the result or the first exception.
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }
}
