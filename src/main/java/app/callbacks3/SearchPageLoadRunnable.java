/*
 * Either forwards a product list to EventBus subscribers together with the activity's filters, or
 * resolves a page by id and shows it in a fragment's web view. second holds an ArrayList of
 * Product for code 0 and a page id String for any other code.
 */
package app.callbacks3;

import android.text.TextUtils;

import analytics.AnalyticsTracker;
import analytics.AppUtils;
import analytics.BasketUtils;
import com.belrito.base.activity.IntegrationSearchFilterActivity;
import com.belrito.base.fragment.CommonPageFragment;
import events.FilterItemsEvent;
import model.Product;

import java.util.ArrayList;

/**
 * Action codes:
 *   0     – posts the given items with the activity's current filters
 *   other – looks up a page by id and loads its URL into the fragment's web view
 */
public final class SearchPageLoadRunnable implements Runnable {
    public final int action;
    public final Object target;
    public final Object second;

    
    public SearchPageLoadRunnable(Object target, Object second, int action) {
        this.action = action;
        this.target = target;
        this.second = second;
    }

    @Override
    public final void run() {
        switch (this.action) {
            case 0: {
                IntegrationSearchFilterActivity target = (IntegrationSearchFilterActivity) this.target;
                ArrayList<Product> items = (ArrayList<Product>) this.second;
                org.greenrobot.eventbus.EventBus bus = org.greenrobot.eventbus.EventBus.getDefault();
                FilterItemsEvent event = new FilterItemsEvent();
                event.items = items;
                // The filters are read from the activity when run() executes, not when the
                // runnable is created.
                event.filters = target.filters;
                bus.post(event);
                break;
            }
            default: {
                CommonPageFragment target2 = (CommonPageFragment) this.target;
                String pageId = (String) this.second;
                // The looked-up page is stored on the fragment even when it is null, replacing any
                // page set earlier.
                target2.page = BasketUtils.getPage(pageId);
                // Nothing loads unless the page has a non-empty URL, and a page view is tracked
                // only if it also has a title. For example, a page with a URL but an empty title
                // still loads but is not tracked.
                if (target2.page != null && !TextUtils.isEmpty(target2.page.getUrl())) {
                    if (!TextUtils.isEmpty(target2.page.getTitle())) {
                        AnalyticsTracker.getInstance().trackPageView(target2.page);
                    }
                    target2.webView.loadUrl(AppUtils.buildUrl(target2.page.getUrl(), true));
                }
            }
        }
    }
}
