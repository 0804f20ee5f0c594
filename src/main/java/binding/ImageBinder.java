package binding;

import android.widget.ImageView;

import images.ImageRequest;

/** Loads a drawable resource into an image view through an image request. */
public final class ImageBinder {
    private ImageBinder() {
    }

    public static void loadInto(int resId, ImageRequest request, ImageView view) {
        request.loadResource(resId).into(view);
    }

    // Members are added below this line as the screens and tasks that use them come in.
}
