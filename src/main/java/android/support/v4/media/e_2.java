package android.support.v4.media;

/** App helper the shrinker placed in this package. */
public final class e_2 {
    private e_2() {
    }

    /** A builder that starts with the text. */
    public static StringBuilder a(String text) {
        // A null text gives an empty builder, where new StringBuilder(null) would throw.
        return new StringBuilder(text != null ? text : "");
    }
}
