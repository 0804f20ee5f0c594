package bundles;

import android.os.Bundle;

/** Small bundle builders. */
public final class BundleUtils {
    private BundleUtils() {
    }

    /** A bundle holding the one string entry. */
    public static Bundle createBundle(String key, String value) {
        // A new bundle on each call, holding only this entry.
        Bundle bundle = new Bundle();
        bundle.putString(key, value);
        return bundle;
    }
}
