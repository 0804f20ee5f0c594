/*
 * Handles the result of a collections-by-handle query as a Kotlin function callback. A successful
 * response without errors goes to a CollectionSaveTask posted on the main looper, together with
 * the listener and the products list. A failed result, a response with errors, or an exception
 * raised while checking or posting is logged under the getCollectionsByHandle label and answered
 * with listener.onResult(false).
 */
package app.shopify;

import android.os.Handler;
import android.os.Looper;

import analytics.BooleanCallback;
import api.ApiModels;
import shopifyapi.QueryResult;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class CollectionsByHandleCallback implements Function1 {

    public final ApiModels.ApiRequestBuilder builder;
    public final BooleanCallback listener;
    public final ArrayList products;

    public CollectionsByHandleCallback(ApiModels.ApiRequestBuilder builder, BooleanCallback listener, ArrayList products) {
        this.builder = builder;
        this.listener = listener;
        this.products = products;
    }

    @Override
    public final Object invoke(Object obj) {
        ApiModels.ApiRequestBuilder builder = this.builder;
        BooleanCallback listener = this.listener;
        ArrayList products = this.products;
        // The cast sits outside the try block, so an argument that is not a QueryResult throws
        // ClassCastException instead of being reported as false.
        QueryResult result = (QueryResult) obj;
        if (result instanceof QueryResult.QuerySuccess) {
            try {
                if (((QueryResult.QuerySuccess) result).response.hasErrors) {
                    ShopifyLogger.logError(builder, result, "Shopify", "getCollectionsByHandle", null);
                    listener.onResult(false);
                } else {
                    // The listener is not called here on success; the posted task receives it
                    // along with the products list.
                    new Handler(Looper.getMainLooper()).post(new CollectionSaveTask(result, listener, products));
                }
            } catch (Exception e) {
                ShopifyLogger.logError(builder, result, "Shopify", "getCollectionsByHandle", null);
                listener.onResult(false);
            }
        } else {
            ShopifyLogger.logError(builder, result, "Shopify", "getCollectionsByHandle", null);
            listener.onResult(false);
        }
        return Unit.INSTANCE;
    }
}
