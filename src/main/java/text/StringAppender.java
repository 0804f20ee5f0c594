package text;

/** Writes query text: each part is appended to the builder in order. */
public final class StringAppender {
    private StringAppender() {
    }

    public static StringBuilder appendParts(StringBuilder builder, Object... parts) {
        // Each part goes through append(Object), so a null part writes null.
        for (Object part : parts)
            builder.append(part);
        return builder;
    }
}
