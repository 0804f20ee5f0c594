/*
 * Adapts a stream decoder to files: decode opens the file, hands the open stream over and returns
 * whatever Bitmap the decoder produces.
 */
package filedecoding;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import decoders.StreamDecoder;

/** Decodes a cached file by streaming it through the stream decoder. */
public class FileStreamDecoder<T> {
    public final StreamDecoder streamDecoder;

    public FileStreamDecoder(StreamDecoder streamDecoder) {
        this.streamDecoder = streamDecoder;
    }

    public Bitmap decode(File file) throws IOException {
        // The stream closes whether decoding returns or throws; a missing or unreadable file
        // raises an IOException from here to the caller.
        try (InputStream in = new FileInputStream(file)) {
            return streamDecoder.decode(in);
        }
    }
}
