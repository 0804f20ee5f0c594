/*
 * Bridges a Kotlin query callback to the main thread: invoke receives the QueryResult and posts a
 * task to the main looper that does the real work. The kind fixed at construction picks the task
 * and the types that target and request are cast to. With kind 0 the caller must supply a
 * ResultCallback and an ApiRequest; with any other kind, a SessionInitializer and an
 * ApiRequestBuilder. A mismatch throws ClassCastException in invoke.
 */
package app.shopify;

import android.os.Handler;
import android.os.Looper;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import shop.graphql.GraphQlWriter;
import api.ApiModels;
import shopifyapi.QueryResult;

/**
 * Hands a query result over to the main thread: a token renewal (kind 0) or a session query (any other kind).
 */
public final class MainThreadPoster implements Function1 {
    public final int kind;
    public final Object target;
    public final Object request;

    public MainThreadPoster(Object target, GraphQlWriter request, int kind) {
        this.kind = kind;
        this.target = target;
        this.request = request;
    }

    @Override
    public Object invoke(Object o) {
        switch (kind) {
            case 0:
                {
                    ResultCallback callback = (ResultCallback) target;
                    ApiModels.ApiRequest context = (ApiModels.ApiRequest) request;
                    QueryResult resp = (QueryResult) o;
                    new Handler(Looper.getMainLooper()).post(new AccessTokenRenewTask(resp, callback, context));
                    return Unit.INSTANCE;
                }
            default:
                {
                    SessionInitializer owner = (SessionInitializer) target;
                    ApiModels.ApiRequestBuilder context = (ApiModels.ApiRequestBuilder) request;
                    QueryResult resp = (QueryResult) o;
                    new Handler(Looper.getMainLooper()).post(new StoreSetupTask(owner, resp, context));
                    return Unit.INSTANCE;
                }
        }
    }
}
