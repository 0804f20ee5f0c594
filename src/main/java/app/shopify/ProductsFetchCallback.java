/*
 * Decides what happens after the product list query returns. A success whose response has errors,
 * unless SessionInitializer.isAccessDenied holds for it, is reported and the adapter callback is
 * handed to a runnable on the UI thread; any other success goes to ProductsLoadTask with the list,
 * result, activity and options. A non-success result is reported and answered through
 * UiUpdateRunnable. All three outcomes go through activity.runOnUiThread, so the activity must
 * still be usable when the result arrives.
 */
package app.shopify;

import android.app.Activity;

import analytics.ProductListCallback;
import api.ApiModels;
import shopifyapi.QueryResult;
import io.realm.RealmList;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import model.QueryOptions;
import app.listeners.UiUpdateRunnable;

/**
 * Handles the result of the getAllShopifyProducts query: reports failures,
 * otherwise hands the result to {@code ProductsLoadTask} on the UI thread.
 */
public final class ProductsFetchCallback implements Function1 {
    public final ApiModels.ApiRequestBuilder sink;
    public final Activity activity;
    public final ProductListCallback adapter;
    /**
     * Passed straight to ProductsLoadTask; this class never reads it.
     */
    public final RealmList realm;
    public final QueryOptions store;

    public ProductsFetchCallback(ApiModels.ApiRequestBuilder sink, Activity activity, ProductListCallback adapter, RealmList realm, QueryOptions store) {
        this.sink = sink;
        this.activity = activity;
        this.adapter = adapter;
        this.realm = realm;
        this.store = store;
    }

    @Override
    public final Object invoke(Object obj) {
        ApiModels.ApiRequestBuilder apiRequestBuilder = this.sink;
        Activity activity = this.activity;
        ProductListCallback adapterCallback = this.adapter;
        RealmList list = this.realm;
        QueryOptions repo = this.store;
        QueryResult rawResult = (QueryResult) obj;

        if (rawResult instanceof QueryResult.QuerySuccess) {
            // An access-denied result with errors skips this branch: hasErrors true and
            // isAccessDenied true land in the else, like a clean success.
            if (((QueryResult.QuerySuccess) rawResult).response.hasErrors && !SessionInitializer.isAccessDenied(rawResult)) {
                AuthErrorReporter.report(apiRequestBuilder, rawResult, "Shopify", "getAllShopifyProducts", null);
                activity.runOnUiThread(new androidx.core.widget.c_2(adapterCallback, 3));
            } else {
                activity.runOnUiThread(new ProductsLoadTask(list, rawResult, activity, repo, adapterCallback));
            }
        } else {
            // The same report call as the errors branch, but the UI is answered through a
            // different runnable.
            AuthErrorReporter.report(apiRequestBuilder, rawResult, "Shopify", "getAllShopifyProducts", null);
            activity.runOnUiThread(new UiUpdateRunnable(adapterCallback, 2));
        }

        return Unit.INSTANCE;
    }
}
