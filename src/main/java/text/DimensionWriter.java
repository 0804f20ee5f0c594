package text;

/** Writes pieces of a GraphQL selection. */
public final class DimensionWriter {
    private DimensionWriter() {
    }

    /** Appends open, the first field, the separator and the second field ("{code,field"). */
    public static void appendPair(StringBuilder sb, char open, String first, char separator, String second) {
        // Nothing is escaped, and no closing brace is written.
        sb.append(open).append(first).append(separator).append(second);
    }
}
