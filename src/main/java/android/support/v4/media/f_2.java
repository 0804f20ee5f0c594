package android.support.v4.media;

/** App helper the shrinker placed in this package: starts a text with two parts. */
public final class f_2 {
    private f_2() {
    }

    /** A builder holding a then b (e.g. a variant label and "/"). */
    public static StringBuilder a(String a, String b) {
        // A null a throws NullPointerException, while a null b appends the text null.
        return new StringBuilder(a).append(b);
    }
}
