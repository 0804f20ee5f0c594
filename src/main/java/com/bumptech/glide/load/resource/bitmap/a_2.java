package com.bumptech.glide.load.resource.bitmap;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.InputStream;

import bitmaps.BitmapStore;
import imageformat.BitmapFormat;

/** App code the shrinker placed in this package: decodes an image stream into a bitmap of the format. */
public final class a_2 {
    /**
     * The store argument is taken but never read; only the format affects the decode.
     */
    public Bitmap decode(InputStream in, BitmapStore store, BitmapFormat format) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = format.config;
        // inPreferredConfig is only a preference, so the bitmap may use another config. Returns
        // null when the stream cannot be decoded.
        return BitmapFactory.decodeStream(in, null, options);
    }
}
