package imageformat;

import android.graphics.Bitmap;

/** The pixel format decoded bitmaps prefer. */
public enum BitmapFormat {
    /**
     * ARGB_8888 takes four bytes per pixel, so a 100x100 bitmap holds 40,000 bytes.
     */
    PREFER_ARGB_8888(Bitmap.Config.ARGB_8888);

    public final Bitmap.Config config;

    BitmapFormat(Bitmap.Config config) {
        this.config = config;
    }
}
