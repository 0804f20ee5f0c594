/*
 * When flag is set, treats args[0] as the JSON search response. It stores the response on the
 * activity, parses products and filters from it, reports the results to the callback, and posts
 * facet options over EventBus. When flag is false, run() does nothing. Any exception in these
 * steps is caught and logged, so a failure partway through can leave the callback uncalled.
 */
package app.callbacks3;

import android.util.Log;

import analytics.AnalyticsTracker;
import analytics.ProductListCallback;
import com.belrito.base.activity.IntegrationSearchFilterActivity;
import events.FilterOptionsEvent;
import model.FeatureFlags;
import model.Product;
import filters.FilterParser;

import java.util.ArrayList;

import org.json.JSONObject;

public final class SearchResultRunnable implements Runnable {

    public final IntegrationSearchFilterActivity activity;
    public final boolean flag;
    public final Object[] args;
    public final String query;
    public final ProductListCallback callback;

    public SearchResultRunnable(IntegrationSearchFilterActivity activity, boolean flag, Object[] args, String query, ProductListCallback callback) {
        this.activity = activity;
        this.flag = flag;
        this.args = args;
        this.query = query;
        this.callback = callback;
    }

    @Override
    public final void run() {
        int i = 0;
        if (flag) {
            try {
                activity.searchResponse = (JSONObject) args[0];
                ArrayList<Product> list  =FilterParser.parseProducts(activity.searchResponse);
                if (!FeatureFlags.usesJsonFilters()) {
                    // Without JSON filters, the filters come from the page parser, and this
                    // happens even when the product list turns out to be null.
                    activity.filters = FilterParser.parsePage(activity.searchResponse, activity.page).filters;
                }
                if (list != null) {
                    if (FeatureFlags.usesJsonFilters()) {
                        activity.filters = FilterParser.parseFilters(activity.searchResponse);
                    }
                    if (activity.products != null) {
                        // The count sent to analytics is the size of the activity's existing
                        // products list, or 0 when that list is null. It is not the size of the
                        // newly parsed list.
                        i = activity.products.size();
                    }
                    AnalyticsTracker.getInstance().trackProductSearch(query, i);
                    callback.onProductsLoaded(list, String.valueOf(activity.page), list.size(), FilterParser.hasNextPage(activity.searchResponse), null, 0);
                    // Facets come from the response when remote facets or JSON filters are
                    // enabled. Otherwise they come from the activity's stored facets, but only if
                    // that flag is set; with neither flag set, no event is posted.
                    if (FeatureFlags.usesRemoteFacets() || FeatureFlags.usesJsonFilters()) {
                        org.greenrobot.eventbus.EventBus bus = org.greenrobot.eventbus.EventBus.getDefault();
                        FilterOptionsEvent event = new FilterOptionsEvent();
                        event.items = FilterParser.parseFacets(activity.searchResponse);
                        bus.post(event);
                    } else  if (FeatureFlags.usesStoredFacets()) {
                        org.greenrobot.eventbus.EventBus bus = org.greenrobot.eventbus.EventBus.getDefault();
                        FilterOptionsEvent event = new FilterOptionsEvent();
                        event.items = activity.facets;
                        bus.post(event);
                    }
                    activity.onSearchLoaded();
                } else {
                    // A null parse result is reported as an empty page: a null list, page "0",
                    // size 0 and no next page.
                    callback.onProductsLoaded(null, "0", 0, Boolean.FALSE, null, 0);
                }
            } catch (Exception e) {
                Log.d("test event", String.valueOf(e.getLocalizedMessage()));
            }
        }
    }
}
