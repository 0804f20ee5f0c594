/*
 * Counts completed parallel steps through a shared AtomicInteger and fires the callback once the
 * count reaches the expected total. Each task adds one to the count. The task that reaches
 * expectedCount calls back with true, refreshing application data first only if its own step
 * succeeded.
 */
package app.shopify;

import com.belrito.BelritoApplication;

import java.util.concurrent.atomic.AtomicInteger;

import analytics.BooleanFlagCallback;

public final class CountdownCompletionTask implements Runnable {
    public final BooleanFlagCallback callback;
    public final AtomicInteger counter;
    public final int expectedCount;
    public final boolean success;

    public CountdownCompletionTask(AtomicInteger atomicInteger, boolean success, int expectedCount, BooleanFlagCallback booleanFlagCallback) {
        this.counter = atomicInteger;
        this.success = success;
        this.expectedCount = expectedCount;
        this.callback = booleanFlagCallback;
    }

    @Override
    public final void run() {
        AtomicInteger atomicInteger = this.counter;
        boolean success = this.success;
        int expectedCount = this.expectedCount;
        BooleanFlagCallback booleanFlagCallback = this.callback;
        // For example, with expectedCount 3 the first two tasks only raise the counter to 1 and 2,
        // and the third makes it 3 and calls back. If expectedCount is 0, or the counter has
        // already passed it, no call is made.
        atomicInteger.getAndIncrement();
        if (!success) {
            if (atomicInteger.get() == expectedCount) {
                booleanFlagCallback.onFlagged(true);
            }
        } else if (atomicInteger.get() == expectedCount) {
            BelritoApplication.instance.refreshData();
            booleanFlagCallback.onFlagged(true);
        }
    }
}
