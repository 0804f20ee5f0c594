package separator;

import android.widget.ImageView;

import images.ImageRequest;

/** Loads a separator showcase's line drawable (line, wave, zigzag, dash) into its image view. */
public final class SeparatorLoader {
    private SeparatorLoader() {
    }

    public static void load(int resId, ImageRequest request, ImageView view) {
        // Loads the resource into the view with the given request; nothing else is configured.
        request.loadResource(resId).into(view);
    }
}
