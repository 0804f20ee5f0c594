/*
 * Forwards the outcome of a product-connection load to a ProductPageRunnable posted on the main
 * looper. Along with the outcome it passes the Realm list, connection, activity, item list, query
 * options and list callback fixed at construction. The posted task, not this class, interprets the
 * success flag and the result array.
 */
package app.shopify;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.util.List;

import analytics.ProductListCallback;
import api.ApiModels.ProductConnection;
import model.QueryOptions;
import io.realm.RealmList;

public final class ResultPostCallback implements ResultCallback {
    public final Activity activity;
    public final ProductListCallback adapter;
    public final ProductConnection collection;
    /**
     * The list reference itself is shared with the posted task, not a copy.
     */
    public final List items;
    public final RealmList realmResults;
    public final QueryOptions tracker;

    public ResultPostCallback(RealmList realmList, ProductConnection collectionConnection, Activity activity2, List list, QueryOptions queryOptions, ProductListCallback productListCallback) {
        this.realmResults = realmList;
        this.collection = collectionConnection;
        this.activity = activity2;
        this.items = list;
        this.tracker = queryOptions;
        this.adapter = productListCallback;
    }

    /**
     * Each delivery posts a fresh task, and nothing is checked here, so a null result array is
     * passed on as it is.
     */
    @Override
    public final void onResult(boolean success, Object[] objArr) {
        RealmList realmList = this.realmResults;
        ProductConnection collectionConnection = this.collection;
        Activity activity2 = this.activity;
        List list = this.items;
        QueryOptions queryOptions = this.tracker;
        ProductListCallback productListCallback = this.adapter;
        new Handler(Looper.getMainLooper()).post(new ProductPageRunnable(success, objArr, realmList, collectionConnection, activity2, list, queryOptions, productListCallback));
    }
}
