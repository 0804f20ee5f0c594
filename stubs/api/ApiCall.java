// Stands in for the hosted store's Storefront SDK surface (a graph call), written from the app's callers.
package api;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import shopifyapi.QueryResult;

/** One query or mutation ready to send; enqueue sends it once and hands the result to the callback on a worker thread. */
public interface ApiCall {
    void enqueue(Function1<? super QueryResult, Unit> callback);

    void cancel();
}
