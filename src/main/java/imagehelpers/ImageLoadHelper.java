package imagehelpers;

import android.widget.ImageView;

import images.ImageRequest;

/** Small helpers around image requests. */
public final class ImageLoadHelper {
    private ImageLoadHelper() {
    }

    /** Shows the drawable resource in the view through the request. */
    public static void loadResource(int resId, ImageRequest request, ImageView view) {
        // Goes through the request's load(int), which stores the resource id as the model.
        request.load(resId).into(view);
    }
}
