/*
 * Bridges a Kotlin one-argument callback to the main thread. invoke casts its argument to
 * QueryResult and posts a LoadAutomaticProductsTask built from that result and the seven objects
 * captured at construction. The task receives the same builder, flag, callback, lists and map
 * instances as this object, so anything it changes is seen by every other holder of them.
 */
package app.shopify;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import analytics.BooleanCallback;
import api.ApiModels;
import entities.VariantRequest;
import io.realm.RealmList;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import shopifyapi.QueryResult;

/** Hands one page of an automatic collection ("loadAutomaticProducts") to LoadAutomaticProductsTask on the main looper. */
public final class VariantProductsCallback implements Function1 {
    public final ApiModels.ApiRequestBuilder queryBuilder;
    public final AtomicBoolean completed;
    public final BooleanCallback callback;
    public final RealmList existingProducts;
    public final VariantRequest params;
    public final List products;
    public final HashMap sectionMap;

    public VariantProductsCallback(ApiModels.ApiRequestBuilder queryBuilder, AtomicBoolean completed, BooleanCallback callback,
                                   RealmList existingProducts, VariantRequest params, List products, HashMap sectionMap) {
        this.queryBuilder = queryBuilder;
        this.completed = completed;
        this.callback = callback;
        this.existingProducts = existingProducts;
        this.params = params;
        this.products = products;
        this.sectionMap = sectionMap;
    }

    @Override
    public Object invoke(Object result) {
        // The cast happens on the calling thread, so a result of another type throws there and
        // nothing is posted.
        new Handler(Looper.getMainLooper()).post(new LoadAutomaticProductsTask((QueryResult) result, queryBuilder, completed,
                callback, existingProducts, params, products, sectionMap));
        return Unit.INSTANCE;
    }
}
