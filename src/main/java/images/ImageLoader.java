package images;

import android.content.Context;

/** Entry point of the app's image loading: a request for a context, then load(...).into(view). */
public final class ImageLoader {
    private ImageLoader() {
    }

    /**
     * with and from both build a fresh request; nothing is shared between calls.
     */
    public static ImageRequest with(Context context) {
        return new ImageRequest(context);
    }

    public static ImageRequest from(Context context) {
        return new ImageRequest(context);
    }
}
