package app.util;

public final class MathHelper {
    private MathHelper() {
    }

    /** value * multiplier / divisor + addend, e.g. the initial capacity 100 * 4 / 3 + 1 = 134 for a map of 100 entries. */
    public static int initialCapacity(int value, int multiplier, int divisor, int addend) {
        // Integer division truncates before the addend is added: 10 * 4 / 3 + 1 = 14.
        return value * multiplier / divisor + addend;
    }
}
