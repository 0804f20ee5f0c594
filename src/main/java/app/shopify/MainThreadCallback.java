/*
 * Receives a product query result on any thread and posts it, together with the ten captured
 * request values, to the main looper as a ProductsPageRunnable, so the page update runs on the
 * main thread. Every captured field is passed on unchanged; this class only switches threads.
 */
package app.shopify;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import api.ApiModels.SearchResponse;
import shopifyapi.QueryResult;

import io.realm.RealmList;

import java.util.List;

import model.QueryOptions;

import analytics.ProductListCallback;

/**
 * Posts the product result back to the main thread.
 */
public final class MainThreadCallback implements ResultCallback {
    public final RealmList realm;
    public final SearchResponse query;
    public final Activity activity;
    public final String domain;
    public final String path;
    public final List ids;
    public final List extras;
    public final QueryOptions listener;
    public final ProductListCallback store;
    public final QueryResult result;

    public MainThreadCallback(RealmList realm, SearchResponse query, Activity activity, String domain, java.lang.String path, List ids, List extras, QueryOptions listener, ProductListCallback store, QueryResult result) {
        this.realm = realm;
        this.query = query;
        this.activity = activity;
        this.domain = domain;
        this.path = path;
        this.ids = ids;
        this.extras = extras;
        this.listener = listener;
        this.store = store;
        this.result = result;
    }

    @Override
    public final void onResult(boolean status, Object[] objects) {
        RealmList realm = this.realm;
        SearchResponse query = this.query;
        Activity activity = this.activity;
        String domain = this.domain;
        java.lang.String path = this.path;
        List ids = this.ids;
        List extras = this.extras;
        QueryOptions listener = this.listener;
        ProductListCallback store = this.store;
        QueryResult result = this.result;
        // onResult returns as soon as the runnable is queued. The runnable runs later, after the
        // messages already waiting on the main thread, and combines this call's status and objects
        // with the captured values.
        new Handler(Looper.getMainLooper()).post(new ProductsPageRunnable(status, objects, realm, query, activity, domain, path, ids, extras, listener, store, result));
    }
}
