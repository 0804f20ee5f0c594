package androidx.appcompat.view;

/** App helper the shrinker placed in this package: string concatenation. */
public final class a_2 {
    private a_2() {
    }

    public static String a(String a, String b) {
        // A null a or b is written as the text null.
        return a + b;
    }
}
