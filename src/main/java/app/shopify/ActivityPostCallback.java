/*
 * Receives the outcome of a paged product load and hands it, with the context captured at
 * construction, to a PagedLoadTask posted on the main looper. The result is then applied on the UI
 * thread, whichever thread delivered it. Every field is set once in the constructor and passed
 * through unchanged.
 */
package app.shopify;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;

import analytics.ProductListCallback;
import api.ApiModels.Collection;
import model.QueryOptions;
import io.realm.RealmList;

public final class ActivityPostCallback implements ResultCallback {
    public final Activity activity;
    public final ProductListCallback adapter;
    public final Collection collection;
    public final RealmList realmResults;
    public final String title;
    public final QueryOptions tracker;
    public final ArrayList items;

    public ActivityPostCallback(RealmList realmList, Collection collection2, Activity activity2, String str, ProductListCallback productListCallback, QueryOptions queryOptions, ArrayList arrayList) {
        this.realmResults = realmList;
        this.collection = collection2;
        this.activity = activity2;
        this.title = str;
        this.adapter = productListCallback;
        this.tracker = queryOptions;
        this.items = arrayList;
    }

    @Override
    public final void onResult(boolean success, Object[] objArr) {
        RealmList realmList = this.realmResults;
        Collection collection2 = this.collection;
        Activity activity2 = this.activity;
        String str = this.title;
        ProductListCallback productListCallback = this.adapter;
        QueryOptions queryOptions = this.tracker;
        ArrayList arrayList = this.items;
        // The main-looper handler makes PagedLoadTask run on the UI thread; the success flag and
        // result array are forwarded exactly as received.
        new Handler(Looper.getMainLooper()).post(new PagedLoadTask(success, objArr, realmList, collection2, activity2, str, productListCallback, queryOptions, arrayList));
    }
}
