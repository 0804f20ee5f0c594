// Stands in for the hosted store's Storefront SDK surface (the retry policy of a graph call), written from the app's callers.
package api;

import kotlin.jvm.functions.Function1;
import shopifyapi.QueryResult;

/**
 * When to send a graph call again: while condition answers true for the result (e.g. the
 * checkout is not ready yet), up to maxAttempts sends, waiting delayMs first and then growing the
 * wait by multiplier each time.
 */
public final class RetryHandler {
    public final int maxAttempts;
    public final long delayMs;
    public final float multiplier;
    public final Function1<? super QueryResult, ?> condition;
    public final Object tag;

    public RetryHandler(int maxAttempts, long delayMs, float multiplier, Function1<? super QueryResult, ?> condition, Object tag) {
        this.maxAttempts = maxAttempts;
        this.delayMs = delayMs;
        this.multiplier = multiplier;
        this.condition = condition;
        this.tag = tag;
    }

    /** Whether the attempt (1 for the first send) that gave result should be followed by another. */
    public boolean shouldRetry(QueryResult result, int attempt) {
        return attempt < maxAttempts && Boolean.TRUE.equals(condition.invoke(result));
    }

    /** The wait before the send that follows the attempt. */
    public long delayAfter(int attempt) {
        return (long) (delayMs * Math.pow(multiplier, attempt - 1));
    }
}
