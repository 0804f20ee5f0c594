package binding;

import android.widget.ImageView;

import images.ImageRequest;

/** Loads a drawable resource into an image view through an image request. */
public final class ImageBinder {
    private ImageBinder() {
    }

    /**
     * resId must name a drawable; the request does the loading into the view.
     */
    public static void loadInto(int resId, ImageRequest request, ImageView view) {
        request.loadResource(resId).into(view);
    }
}
