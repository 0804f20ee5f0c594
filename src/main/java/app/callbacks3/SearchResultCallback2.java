/*
 * Wraps another ProductListCallback for the search screen. It logs the query with the number of
 * products returned, passes the results to the delegate, then stores the filters and version on
 * the activity and refreshes its filters.
 */
package app.callbacks3;

import androidx.annotation.Nullable;

import com.belrito.base.activity.IntegrationSearchFilterActivity;

import java.util.List;

import analytics.AnalyticsTracker;
import analytics.ProductListCallback;
import model.Product;
import api.ApiModels;

public class SearchResultCallback2 implements ProductListCallback {
    public final IntegrationSearchFilterActivity activity;
    public final String query;
    public final ProductListCallback delegate;

    public SearchResultCallback2(IntegrationSearchFilterActivity activity, String query, ProductListCallback delegate) {
        this.activity = activity;
        this.query = query;
        this.delegate = delegate;
    }

    @Override
    public void onProductsLoaded(@Nullable List<Product> products, @Nullable String nextCursor, @Nullable Integer totalCount,
                                 Boolean hasNextPage, List<ApiModels.ProductOptionModel> filters, int version) {
        AnalyticsTracker.getInstance().trackProductSearch(this.query,
                products != null ? products.size() : 0);

        // The delegate gets this page's size as totalCount (0 for null) and version 0; the
        // incoming totalCount is not passed on, and the real version goes only to the activity.
        this.delegate.onProductsLoaded(products, nextCursor,
                products != null ? products.size() : 0,
                hasNextPage, filters, 0);

        // Set after the delegate returns, so refreshFilters sees this response's filters and
        // version.
        this.activity.filters = filters;
        this.activity.filterVersion = version;
        this.activity.refreshFilters();
    }
}
