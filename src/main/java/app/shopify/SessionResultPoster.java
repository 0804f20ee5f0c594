/*
 * Moves a query result onto the main thread. Each invocation posts a ProductByIdTask holding the
 * result, the originating request builder and the callback, then returns Unit at once, so the
 * result is handled after invoke has returned.
 */
package app.shopify;

import android.os.Handler;
import android.os.Looper;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import analytics.BooleanFlagCallback;

public final class SessionResultPoster implements Function1 {
    public final api.ApiModels.ApiRequestBuilder client;
    public final BooleanFlagCallback callback;

    public SessionResultPoster(api.ApiModels.ApiRequestBuilder apiRequestBuilder, BooleanFlagCallback booleanFlagCallback) {
        this.client = apiRequestBuilder;
        this.callback = booleanFlagCallback;
    }

    @Override
    public final Object invoke(Object obj) {
        api.ApiModels.ApiRequestBuilder apiRequestBuilder = this.client;
        BooleanFlagCallback booleanFlagCallback = this.callback;
        new Handler(Looper.getMainLooper()).post(new ProductByIdTask((shopifyapi.QueryResult) obj, apiRequestBuilder, booleanFlagCallback));
        return Unit.INSTANCE;
    }
}
