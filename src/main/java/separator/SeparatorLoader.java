package separator;

import android.widget.ImageView;

import images.ImageRequest;

/** Loads a separator showcase's line drawable (line, wave, zigzag, dash) into its image view. */
public final class SeparatorLoader {
    private SeparatorLoader() {
    }

    public static void load(int resId, ImageRequest request, ImageView view) {
        request.loadResource(resId).into(view);
    }

    // Members are added below this line as the screens and tasks that use them come in.
}
