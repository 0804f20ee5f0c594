/*
 * Handles the result of one batch out of several collection queries that share one AtomicInteger
 * counter and one BooleanCallback. A successful batch is posted to the main looper as a
 * CheckoutGraphQlService.MergeItemsTask with the shared list, counter, total and callback. A
 * failed batch (response errors, an exception or a non-success result) is logged and counted here.
 * When the count reaches total the callback fires with true, so failed batches still let the
 * overall load finish.
 */
package app.shopify;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import analytics.BooleanCallback;
import api.ApiModels;
import shopifyapi.QueryResult;

/**
 * Handles one collections batch; the callback fires once every batch has failed or been counted.
 */
public final class CollectionsByIdsCallback implements Function1 {
    public final ApiModels.ApiRequestBuilder context;
    public final AtomicInteger counter;
    public final int total;
    public final BooleanCallback callback;
    public final ArrayList collections;

    public CollectionsByIdsCallback(ApiModels.ApiRequestBuilder context, AtomicInteger counter, int total, BooleanCallback callback, ArrayList collections) {
        this.context = context;
        this.counter = counter;
        this.total = total;
        this.callback = callback;
        this.collections = collections;
    }

    @Override
    public Object invoke(Object o) {
        QueryResult resp = (QueryResult) o;

        if (resp instanceof QueryResult.QuerySuccess) {
            try {
                if (((QueryResult.QuerySuccess) resp).response.hasErrors) {
                    ShopifyLogger.log(context, resp, "Shopify", "getCollectionsByIds", null);
                    // Example: total is 3 and two batches are already counted; this failure moves
                    // the counter to 3, which equals total, so the callback fires. Each batch must
                    // be counted once, or the count here never equals total.
                    counter.getAndIncrement();
                    if (counter.get() == total) {
                        callback.onResult(true);
                    }
                } else {
                    new Handler(Looper.getMainLooper()).post(new CheckoutGraphQlService.MergeItemsTask(resp, collections, counter, total, callback));
                }
            } catch (Exception e) {
                ShopifyLogger.log(context, resp, "Shopify", "getCollectionsByIds", null);
                counter.getAndIncrement();
                if (counter.get() == total) {
                    callback.onResult(true);
                }
            }
        } else {
            ShopifyLogger.log(context, resp, "Shopify", "getCollectionsByIds", null);
            counter.getAndIncrement();
            if (counter.get() == total) {
                callback.onResult(true);
            }
        }
        return Unit.INSTANCE;
    }
}
