package androidx.constraintlayout.core.state;

/**
 * App code the shrinker placed in this package: constants passed with requests. k goes with the
 * review filters request (ReviewCallback); its value is not known from the callers.
 */
public final class h_2 {
    private h_2() {
    }

    /**
     * k is always null, so the request gets null in this place.
     */
    public static final Object k = null;
}
