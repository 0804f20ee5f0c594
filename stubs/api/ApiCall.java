// Stands in for the hosted store's Storefront SDK surface (a graph call), written from the app's callers.
package api;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import shopifyapi.QueryResult;

/** One query or mutation ready to send; enqueue sends it once and hands the result to the callback on a worker thread. */
public interface ApiCall {
    void enqueue(Function1<? super QueryResult, ?> callback);

    void cancel();

    /** enqueue, with the callback run on the handler's thread (the worker thread when handler is null). */
    default void enqueueOn(android.os.Handler handler, Function1<? super QueryResult, ?> callback) {
        enqueue(result -> {
            if (handler == null)
                callback.invoke(result);
            else
                handler.post(() -> callback.invoke(result));
            return Unit.INSTANCE;
        });
    }

    /** Sends, and sends again while retry asks for it; the callback gets the last result. */
    default void enqueueWithRetry(android.os.Handler handler, RetryHandler retry, Function1<? super QueryResult, ?> callback) {
        // retry is ignored: this sends once, unlike the SDK's retrying call.
        enqueueOn(handler, callback);
    }
}
