/*
 * Takes a query result on whatever thread invokes it and posts a ProductsByIdsRunnable to the main
 * looper, carrying the result with the request, the counter, this poster's index and the callback.
 * The counter is passed by reference, so every poster built with the same AtomicInteger hands that
 * one instance to its runnable.
 */
package app.shopify;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.atomic.AtomicInteger;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import analytics.BooleanFlagCallback;

public final class CountingResultPoster implements Function1 {
    public final api.ApiModels.ApiRequestBuilder query;
    public final AtomicInteger counter;
    public final int index;
    public final BooleanFlagCallback callback;

    public CountingResultPoster(api.ApiModels.ApiRequestBuilder apiRequestBuilder, AtomicInteger atomicInteger, int i, BooleanFlagCallback booleanFlagCallback) {
        this.query = apiRequestBuilder;
        this.counter = atomicInteger;
        this.index = i;
        this.callback = booleanFlagCallback;
    }

    @Override
    public final Object invoke(Object obj) {
        api.ApiModels.ApiRequestBuilder apiRequestBuilder = this.query;
        AtomicInteger atomicInteger = this.counter;
        int i = this.index;
        BooleanFlagCallback booleanFlagCallback = this.callback;
        // A new main-looper Handler is created for each result. The runnable runs later, after
        // invoke has already returned Unit.
        new Handler(Looper.getMainLooper()).post(new ProductsByIdsRunnable((shopifyapi.QueryResult) obj, apiRequestBuilder, atomicInteger, i, booleanFlagCallback));
        return Unit.INSTANCE;
    }
}
