/*
 * Result callback for a search-filter query. It keeps the activity, the query string and a
 * ProductListCallback. On each result it posts a SearchResultRunnable carrying those values, the
 * flag and the data to the activity's UI thread, so the result is handled there whatever thread
 * delivered it.
 */
package app.callbacks3;

import com.belrito.base.activity.IntegrationSearchFilterActivity;

import java.util.Objects;

import analytics.ProductListCallback;
import app.shopify.ResultCallback;

public final class  SearchResultCallback implements ResultCallback {

    public final IntegrationSearchFilterActivity activity;
    public final String query1 ;
    public final ProductListCallback filters1;

    public SearchResultCallback(IntegrationSearchFilterActivity integrationSearchFilterActivity, String query, ProductListCallback filters){
        this.activity = integrationSearchFilterActivity;
        this.query1 = query;
        this.filters1 = filters;
    }

    @Override // app.shopify.ResultCallback
    public final void onResult(boolean result, Object[] paramArray) {
        final IntegrationSearchFilterActivity integrationSearchFilterActivity = this.activity;
        final String query = this.query1;
        final ProductListCallback filters = this.filters1;
        Objects.requireNonNull(integrationSearchFilterActivity);
        integrationSearchFilterActivity.runOnUiThread(new SearchResultRunnable(integrationSearchFilterActivity, result, paramArray, query, filters));

    }

}
