/*
 * Moves a query result onto the main thread. Each invocation posts a ProductByHandleTask holding
 * the result, the originating request builder and the callback, then returns Unit at once. The
 * result is handled inside that task, after invoke has returned.
 */
package app.shopify;

import android.os.Handler;
import android.os.Looper;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import analytics.BooleanFlagCallback;

public final class ResponseForwarder implements Function1 {
    public final api.ApiModels.ApiRequestBuilder client;
    public final BooleanFlagCallback callback;

    public ResponseForwarder(api.ApiModels.ApiRequestBuilder apiRequestBuilder, BooleanFlagCallback booleanFlagCallback) {
        this.client = apiRequestBuilder;
        this.callback = booleanFlagCallback;
    }

    @Override
    public final Object invoke(Object obj) {
        api.ApiModels.ApiRequestBuilder apiRequestBuilder = this.client;
        BooleanFlagCallback booleanFlagCallback = this.callback;
        new Handler(Looper.getMainLooper()).post(new ProductByHandleTask((shopifyapi.QueryResult) obj, apiRequestBuilder, booleanFlagCallback));
        return Unit.INSTANCE;
    }
}
