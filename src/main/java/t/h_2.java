package t;

import android.content.Context;

/** App image loading entry the shrinker placed here: i(context) gives the loader of a context. */
public final class h_2 {
    public final Context context;

    private h_2(Context context) {
        this.context = context;
    }

    /**
     * A new loader on every call; nothing is kept per context.
     */
    public static h_2 i(Context context) {
        return new h_2(context);
    }

    /** A load of the image at the URL. */
    public d_2 k(String url) {
        // A fresh request per call, so settings made on one load never carry into the next.
        d_2 request = new d_2(context);
        request.load(url);
        return request;
    }

    /** A load of the drawable resource. */
    public d_2 i(int resId) {
        // Same name as the static i(Context); the int argument selects this overload.
        d_2 request = new d_2(context);
        request.load(resId);
        return request;
    }
}
