/*
 * Moves each result onto the main thread by posting a CountdownCompletionTask through a Handler on
 * the main Looper. The task carries the shared counter, the success flag, the expected count and
 * the listener, and the extra args are dropped.
 */
package app.shopify;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.Nullable;

import java.util.concurrent.atomic.AtomicInteger;

import analytics.BooleanFlagCallback;

public class CountingMainThreadCallback implements ResultCallback {
    /**
     * Passed on to every posted task unchanged, so one counter can be shared by several callbacks.
     */
    public final AtomicInteger counter;
    public final int expectedCount;
    public final BooleanFlagCallback callback;

    public CountingMainThreadCallback(
            AtomicInteger counter,
            int expectedCount,
            BooleanFlagCallback callback
    ) {
        this.counter = counter;
        this.expectedCount = expectedCount;
        this.callback = callback;
    }

    @Override
    public void onResult(boolean success, @Nullable Object... args) {
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new CountdownCompletionTask(counter, success, expectedCount, callback));
    }
}
