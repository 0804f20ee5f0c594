package t;

import android.content.Context;
import android.widget.ImageView;

import images.ImageRequest;

/** An image load the shrinker placed here: B is its cache strategy, l() asks for a cross-fade, e(view) loads into the view. */
public class d_2 extends ImageRequest {
    public z.b_2 B;

    public d_2(Context context) {
        super(context);
    }

    /** Cross-fades the image in (shown at once here). */
    public d_2 l() {
        return this;
    }

    public void e(ImageView view) {
        // With no strategy set, the load keeps the request's own diskCacheStrategy.
        if (B != null)
            diskCacheStrategy = cache.DiskCacheStrategy.valueOf(B.name());
        into(view);
    }
}
