package analytics;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.widget.ImageView;

import images.ImageRequest;

/** Told when a circle showcase's image has loaded: the image is slightly dimmed so its title stays readable. */
public final class DimmingListener implements ImageRequest.Listener {
    public final Context context;

    public DimmingListener(Context context) {
        this.context = context;
    }

    @Override
    public void onLoaded(ImageView view) {
        // Black at alpha 40 of 255 (about 16%); SRC_ATOP tints only the image's drawn pixels, so
        // transparent areas stay clear.
        view.setColorFilter(Color.argb(40, 0, 0, 0), PorterDuff.Mode.SRC_ATOP);
    }
}
