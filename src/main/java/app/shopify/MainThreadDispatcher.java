/*
 * Kotlin function callback that takes a query result on the thread the client calls it from. It
 * posts a ProductsByIdsTask with that result, the original request builder and the listener to the
 * main Looper, then returns Unit at once. All reading of the result happens later, inside the
 * posted task.
 */
package app.shopify;

import android.os.Handler;
import android.os.Looper;

import api.ApiModels;
import shopifyapi.QueryResult;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import analytics.BooleanFlagCallback;

public final class MainThreadDispatcher implements Function1 {
    public final ApiModels.ApiRequestBuilder queryBuilder;
    public final BooleanFlagCallback resultListener;

    public MainThreadDispatcher(ApiModels.ApiRequestBuilder queryBuilder, BooleanFlagCallback resultListener) {
        this.queryBuilder = queryBuilder;
        this.resultListener = resultListener;
    }

    @Override
    public final Object invoke(Object value) {
        ApiModels.ApiRequestBuilder builder = this.queryBuilder;
        BooleanFlagCallback listener = this.resultListener;
        // The argument must be a QueryResult; any other value throws ClassCastException here.
        QueryResult result = (QueryResult) value;
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new ProductsByIdsTask(result, builder, listener));
        return Unit.INSTANCE;
    }
}
