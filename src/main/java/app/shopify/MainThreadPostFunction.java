/*
 * Receives a query result and immediately posts a VariantStockChecker to the main looper with that
 * result, the shared LinkedHashMap, the callback and the query, so the result is handled on the
 * main thread. It always returns Unit and does no other work itself.
 */
package app.shopify;

import android.os.Handler;
import android.os.Looper;

import java.util.LinkedHashMap;

import api.ApiModels;
import shopifyapi.QueryResult;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class MainThreadPostFunction implements Function1 {
    public final LinkedHashMap cache;
    public final ResultCallback callback;
    public final ApiModels.ApiRequestBuilder query;

    public MainThreadPostFunction(LinkedHashMap linkedHashMap, ResultCallback resultCallback, ApiModels.ApiRequestBuilder apiRequestBuilder) {
        this.cache = linkedHashMap;
        this.callback = resultCallback;
        this.query = apiRequestBuilder;
    }

    @Override
    public final Object invoke(Object obj) {
        LinkedHashMap linkedHashMap = this.cache;
        ResultCallback resultCallback = this.callback;
        ApiModels.ApiRequestBuilder apiRequestBuilder = this.query;
        QueryResult queryResult = (QueryResult) obj;
        new Handler(Looper.getMainLooper()).post(new VariantStockChecker(queryResult, linkedHashMap, resultCallback, apiRequestBuilder));
        return Unit.INSTANCE;
    }
}
