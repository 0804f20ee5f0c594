package app.shopify;

import android.os.Handler;
import android.os.Looper;

import api.ApiModels;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import shopifyapi.QueryResult;

/**
 * Result of a start-up storefront query, handled on the main thread; mode picks the step: 1 is
 * the shop query, handled by StoreSetupTask.
 */
public final class ShopQueryCallback implements Function1<QueryResult, Unit> {
    public final SessionInitializer initializer;
    public final ApiModels.ApiRequestBuilder query;
    public final int mode;

    public ShopQueryCallback(SessionInitializer initializer, ApiModels.ApiRequestBuilder query, int mode) {
        this.initializer = initializer;
        this.query = query;
        this.mode = mode;
    }

    @Override
    public Unit invoke(QueryResult result) {
        // Only mode 1 is handled. Any other mode throws from invoke, so a new step needs its own
        // case.
        switch (mode) {
            case 1:
                // Posted to the main looper so that StoreSetupTask runs on the main thread,
                // whatever thread invoke is called on.
                new Handler(Looper.getMainLooper()).post(new StoreSetupTask(initializer, result, query));
                break;
            default:
                throw new IllegalStateException("ShopQueryCallback mode " + mode);
        }
        return Unit.INSTANCE;
    }
}
