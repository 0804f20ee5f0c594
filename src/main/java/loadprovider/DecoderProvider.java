package loadprovider;

import decoders.ImageVideoDecoder;
import filedecoding.FileStreamDecoder;

/** The decoders a bitmap load uses: of the source and of the cached file. */
public class DecoderProvider {
    /**
     * No constructor sets these; both stay null until a caller assigns them.
     */
    public FileStreamDecoder cacheDecoder;
    public ImageVideoDecoder sourceDecoder;
}
