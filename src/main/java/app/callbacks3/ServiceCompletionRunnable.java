package app.callbacks3;

import java.util.concurrent.atomic.AtomicInteger;

import analytics.BooleanCallback;
import app.handlers.CallCounter;
import app.handlers.CompletionHandler;

/**
 * Counts down one finished product-detail service call. When the last one is done, this side of
 * the join is marked complete, and the page callback fires if the other side is complete too.
 */
public final class ServiceCompletionRunnable implements Runnable {
    public final CallCounter serviceCallCount;
    public final CompletionHandler handleServiceComplete;
    public final CompletionHandler idServiceComplete;
    public final BooleanCallback pageServicesOnComplete;

    public ServiceCompletionRunnable(CallCounter serviceCallCount, CompletionHandler handleServiceComplete,
                                     CompletionHandler idServiceComplete, BooleanCallback pageServicesOnComplete) {
        this.serviceCallCount = serviceCallCount;
        this.handleServiceComplete = handleServiceComplete;
        this.idServiceComplete = idServiceComplete;
        this.pageServicesOnComplete = pageServicesOnComplete;
    }

    @Override
    public void run() {
        // The shared counter is stored untyped and is expected to be an AtomicInteger.
        AtomicInteger count = (AtomicInteger) serviceCallCount.count;
        // A missing counter counts as the last call. With three calls, the third run reaches 0 and
        // completes.
        if (count == null || count.decrementAndGet() <= 0) {
            // This side's flag is set before the other side's flag is checked, so whichever side
            // finishes second fires the callback.
            handleServiceComplete.value = true;
            if (idServiceComplete.value)
                pageServicesOnComplete.onResult(true);
        }
    }
}
