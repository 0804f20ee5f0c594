package images;

import bitmaps.BitmapStore;
import loadprovider.DecoderProvider;

/**
 * An image load as a bitmap (ImageRequest.asBitmap()): besides the request's model and cache
 * strategy it holds how the bitmap is decoded (the downsampler, the bitmap store and the decoders
 * of the source and of the cached file).
 */
public class BitmapRequest extends ImageRequest {
    public com.bumptech.glide.load.resource.bitmap.a_2 downsampler = new com.bumptech.glide.load.resource.bitmap.a_2();
    public BitmapStore bitmapStore = new BitmapStore();
    public DecoderProvider decoderProvider = new DecoderProvider();

    /**
     * Copies settings field by field; placeholderDrawable and listener are not among them, and a
     * field added to ImageRequest must be added here to carry over.
     */
    public BitmapRequest(ImageRequest request) {
        super(request.context);
        model = request.model;
        modelSet = request.modelSet;
        placeholderId = request.placeholderId;
        errorId = request.errorId;
        diskCacheStrategy = request.diskCacheStrategy;
        transition = request.transition;
        centerCrop = request.centerCrop;
    }
}
