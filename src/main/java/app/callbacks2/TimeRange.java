/*
 * An immutable pair of millisecond bounds with value equality. The constructor rejects either
 * bound when negative, so every instance holds values of at least zero; it does not require
 * startMs to be no greater than endMs.
 */
package app.callbacks2;

import androidx.annotation.Nullable;

public final class TimeRange {
    public static final TimeRange ZERO = new TimeRange(0, 0);
    public final long endMs;
    public final long startMs;

    static {
        new TimeRange(Long.MAX_VALUE, Long.MAX_VALUE);
        new TimeRange(Long.MAX_VALUE, 0L);
        new TimeRange(0L, Long.MAX_VALUE);
    }

    public TimeRange(long startMs, long endMs) {
        boolean endValid = true;
        boolean startValid = startMs >= 0;
        com.google.android.exoplayer2.util.Assertions.checkArgument(startValid);
        if (endMs < 0) {
            endValid = false;
        }
        com.google.android.exoplayer2.util.Assertions.checkArgument(endValid);
        this.startMs = startMs;
        this.endMs = endMs;
    }

    public boolean equals(@Nullable Object o) {
        return this == o
                || (o != null && TimeRange.class == o.getClass()
                && this.startMs == ((TimeRange) o).startMs
                && this.endMs == ((TimeRange) o).endMs);
    }

    public int hashCode() {
        // Casting keeps the low 32 bits of each bound; for example, start 2 and end 5 give 2*31+5
        // = 67.
        return (((int) this.startMs) * 31) + ((int) this.endMs);
    }
}
