package kb;

/** App helper the shrinker placed in this package: writes query text (e.g. "{code,field"). */
public final class a_2 {
    /**
     * The private constructor prevents instances. Only the static method is used.
     */
    private a_2() {
    }

    /** Appends c1, s1, c2 and s2 in that order. */
    public static void b(StringBuilder sb, char c1, String s1, char c2, String s2) {
        // Chars are appended as characters, not as numbers. A null s1 or s2 appends the text
        // "null".
        sb.append(c1).append(s1).append(c2).append(s2);
    }
}
