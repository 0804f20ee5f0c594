/*
 * Posts each query result to the main looper as a DialogCompletionRunnable that holds the result,
 * the request and the callback. Processing therefore happens there and not on the thread that
 * invoked this function, and invoke returns Unit before it runs.
 */
package app.shopify;

import android.os.Handler;
import android.os.Looper;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ResultPoster implements Function1 {
    public final api.ApiModels.ApiRequest queryBuilder;
    public final ResultCallback callback;

    public ResultPoster(api.ApiModels.ApiRequest apiRequest, ResultCallback resultCallback) {
        this.queryBuilder = apiRequest;
        this.callback = resultCallback;
    }

    @Override
    public final Object invoke(Object obj) {
        api.ApiModels.ApiRequest apiRequest = this.queryBuilder;
        ResultCallback resultCallback = this.callback;
        new Handler(Looper.getMainLooper()).post(new DialogCompletionRunnable((shopifyapi.QueryResult) obj, apiRequest, resultCallback, 0));
        return Unit.INSTANCE;
    }
}
