/*
 * Handles the localization query result at session start. On a non-success result or one with
 * errors, it logs under getCurrency and, if a CheckoutListener is set, passes it a new Exception,
 * code 0 and a ReviewCallback. On success it stores the available and current countries on the
 * application and saves the currency as JSON in preferences. It then records menu item types from
 * Realm, adds product ids and starts the showcase, review, collection and product loads.
 * loadedSections holds the needCollection and needProducts markers, and runOnMainThread is called
 * here only when that set is empty.
 */
package app.shopify;

import android.text.TextUtils;

import com.belrito.BelritoApplication;

import api.ApiModels;
import shopifyapi.QueryResult;
import api.ResponseData;

import io.realm.Realm;
import io.realm.RealmQuery;
import io.realm.Sort;
import io.realm.internal.OsResults;

import analytics.CheckoutListener;
import analytics.ProductMapper;

import app.callbacks2.CallbackAdapter;
import app.callbacks3.ReviewCallback;
import app.loaders.ProductIdRequest;

import model.Country;
import model.FeatureFlags;
import model.MenuItem;

import java.util.ArrayList;
import java.util.List;

public final class StoreSetupTask implements Runnable {
    /**
     * The session whose pendingRequests, loadedSections and categoryIds this task fills and whose
     * loads it starts.
     */
    public final SessionInitializer store;
    public final QueryResult response;
    public final ApiModels.ApiRequestBuilder queryBuilder;

    public StoreSetupTask(SessionInitializer store, QueryResult response, ApiModels.ApiRequestBuilder queryBuilder) {
        this.store = store;
        this.response = response;
        this.queryBuilder = queryBuilder;
    }

    @Override
    public final void run() {
        SessionInitializer checkoutRequest = this.store;
        QueryResult result = this.response;
        ApiModels.ApiRequestBuilder queryBuilder = this.queryBuilder;
        if (result instanceof QueryResult.QuerySuccess) {
            QueryResult.QuerySuccess successResult = (QueryResult.QuerySuccess) result;
            ResponseData data = successResult.response;
            if (data.hasErrors) {
                ShopifyLogger.logError(queryBuilder, result, "Shopify", "getCurrency", null);
                // A new Exception with no message is passed on; the real error details are only in
                // the log.
                Exception err = new Exception();
                CheckoutListener errorListener = checkoutRequest.callback;
                // With no listener set, the failure is only logged.
                if (errorListener != null) {
                    errorListener.onError(checkoutRequest, err, 0, new ReviewCallback(checkoutRequest));
                }
                return;
            }
            // The country list is replaced only when the response holds at least one country; a
            // null or empty list keeps the earlier availableCountries.
            if (((ApiModels.QueryResponse) successResult.response.data).getLocalization().getAvailableCountries() != null &&
                    ((ApiModels.QueryResponse) successResult.response.data).getLocalization().getAvailableCountries().size() > 0) {
                BelritoApplication app = BelritoApplication.instance;
                List<ApiModels.CountryData> countries = ((ApiModels.QueryResponse) successResult.response.data).getLocalization().getAvailableCountries();
                ArrayList<Country> arrayList = new ArrayList<>();
                for (ApiModels.CountryData country2 : countries) {
                    arrayList.add(ProductMapper.toCountry(country2));
                }
                app.availableCountries = arrayList;
            }
            // The current country is read by key from the localization and stored on every
            // success.
            ApiModels.CountryData country = (ApiModels.CountryData) ((ApiModels.QueryResponse) successResult.response.data).getLocalization().get("country");
            BelritoApplication.instance.currentCountry = ProductMapper.toCountry(country);
            // Serialized with the session's Gson and stored under currentCurrency; apply writes
            // the preference in the background.
            BelritoApplication.instance.preferences.edit().putString("currentCurrency", checkoutRequest.createGson().toJson(BelritoApplication.instance.getCurrency())).apply();
            System.currentTimeMillis();
            boolean showcaseNeeded = false;
            Realm realm = Realm.getDefaultInstance();
            realm.checkIfValid();
            RealmQuery findAll = new RealmQuery<>(realm, MenuItem.class);
            realm.checkIfValid();
            // Sorting by sequence and then making the results distinct on type leaves each menu
            // type in the results only once.
            findAll.sort("sequence", Sort.ASCENDING);
            findAll.distinct("type");
            io.realm.RealmResults allMenuItems = findAll.findAll();
            OsResults.a_2 menuIterator = allMenuItems.new g_2();
            while (menuIterator.hasNext()) {
                MenuItem item = (MenuItem) menuIterator.next();
                checkoutRequest.pendingRequests.add(item.getType());
            }
            // Scans every entry of pendingRequests, including any added before this run, so an
            // earlier SHOWCASE entry also triggers the showcase load.
            for (String type : checkoutRequest.pendingRequests) {
                if (type.equals("SHOWCASE")) {
                    showcaseNeeded = true;
                }
            }
            // The session's own product id is added only when it is non-empty, and before the
            // menu's product ids.
            if (!TextUtils.isEmpty(checkoutRequest.shopifyProductId)) {
                String productId = checkoutRequest.shopifyProductId;
                BelritoApplication.instance.productIds.add(productId);
            }
            // The menu's PRODUCT rows open their product, so it is fetched with the others below.
            for (MenuItem productRow : realm.where(MenuItem.class).equalTo("type", "PRODUCT").findAll())
                BelritoApplication.instance.productIds.add(productRow.getMenuId());
            if (showcaseNeeded) {
                checkoutRequest.loadShowcases();
            }
            if (FeatureFlags.hasIntegration("review") && FeatureFlags.isReviewsActive()) {
                checkoutRequest.loadReviews();
            }
            // The contains check keeps the marker from being added twice when it is already
            // present.
            if (!checkoutRequest.loadedSections.contains("needCollection")) {
                checkoutRequest.loadedSections.add("needCollection");
            }
            // Collections load for the session's categoryIds, with the session wrapped in a
            // ProductIdRequest.
            CheckoutTask.loadCollections(checkoutRequest.categoryIds, new ProductIdRequest(checkoutRequest));
            if (!checkoutRequest.loadedSections.contains("needProducts")) {
                checkoutRequest.loadedSections.add("needProducts");
            }
            // The product batch fetch starts with the session wrapped in a CallbackAdapter and
            // null as the second argument.
            SessionInitializer.fetchProductsBatch(new CallbackAdapter(checkoutRequest), null);
            // Both markers were just ensured, so the set is empty here only if something removed
            // them since they were added, such as the loads just started.
            if (checkoutRequest.loadedSections.size() == 0) {
                checkoutRequest.runOnMainThread();
            }
            return;
        }
        // A non-success result takes the same error path as a response with errors.
        ShopifyLogger.logError(queryBuilder, result, "Shopify", "getCurrency", null);
        Exception checkoutError = new Exception();
        CheckoutListener listener = checkoutRequest.callback;
        if (listener != null) {
            listener.onError(checkoutRequest, checkoutError, 0, new ReviewCallback(checkoutRequest));
        }
    }
}
