package strings;

/** Small writers of query text. */
public final class StringBuilderUtils {
    private StringBuilderUtils() {
    }

    /** Writes c1, a, c2, b (e.g. "{allocatedAmount{currencyCode"). */
    public static StringBuilder appendParts(StringBuilder sb, char c1, String a, char c2, String b) {
        return sb.append(c1).append(a).append(c2).append(b);
    }
}
