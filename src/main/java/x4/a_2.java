package x4;

/** The player's argument checks (shrunk name), as the app's factories call them. */
public final class a_2 {
    private a_2() {
    }

    /** Throws IllegalArgumentException when the condition does not hold. */
    public static void a(boolean condition) {
        // Thrown without a message; only the stack trace shows which check failed.
        if (!condition)
            throw new IllegalArgumentException();
    }
}
