package com.belrito.base.activity;

import android.widget.RelativeLayout;

import com.belrito.BelritoApplication;
import com.belrito.base.adapter.CommonBasketAdapter2;

import analytics.BooleanCallback;
import app.callbacks3.BasketSyncCallback;
import app.callbacks3.RecommendedRunnable;
import app.shopify.CheckoutGraphQlService;

/**
 * The basket screen: its rows come from CommonBasketAdapter2 over the application's basket map;
 * the storefront checkout of the basket is kept in step with it.
 */
public class CommonBasketActivity extends BelritoBaseActivity {
    /** The loading overlay; visible while a basket or checkout request runs. */
    public RelativeLayout loadingLayout;
    public CommonBasketAdapter2 adapter;

    /** Reloads the rows from the application's basket. */
    public void loadBasket() {
        if (adapter != null)
            adapter.loadItems();
    }

    /** Redraws the rows and totals after the basket changed. */
    public void updateBasketSummary() {
        if (adapter != null)
            adapter.notifyDataSetChanged();
        updateTotals();
    }

    /** Sends the changed quantities to the checkout; its answer refreshes prices and the button. */
    public void updateTotals() {
        updateBasket();
    }

    /** Removes the line at the adapter position from the basket. */
    public void removeItem(int position) {
        if (adapter == null || position < 0 || position >= adapter.itemKeys.size())
            return;
        adapter.quantities.remove(adapter.itemKeys.get(position));
        BelritoApplication.instance.updateBasket(adapter.quantities);
        loadBasket();
        updateTotals();
    }

    /** Applies a pending checkout query parameter (such as a discount) once the checkout is ready. */
    public void applyParameter(String name, boolean reload) {
        BelritoApplication.instance.pendingQueryParameter = name;
        if (reload)
            updateBasket();
    }

    /** Shows the checkout's prices. */
    public void updatePrices() {
        if (adapter != null)
            adapter.notifyDataSetChanged();
    }

    /** Enables checking out while the basket holds lines. */
    public void updateCheckoutButton() {
    }

    /** Writes the basket's lines to a new storefront checkout; the answer refreshes the screen. */
    public void updateBasket() {
        if (loadingLayout != null)
            loadingLayout.setVisibility(android.view.View.VISIBLE);
        CheckoutGraphQlService.updateCheckoutLineItems(new BasketSyncCallback(this));
    }

    /** Redraws what depends on the checkout (prices and the checkout button). */
    public void updateCheckoutViews() {
        updatePrices();
        updateCheckoutButton();
    }

    /** Loads the stored checkout with this id and shows the basket with it. */
    public void restoreCheckout(String checkoutId, boolean reload) {
        BelritoApplication.instance.checkoutId = checkoutId;
        if (reload)
            updateBasket();
        else
            updateCheckoutViews();
    }

    /** Creates the checkout anew from the basket; the callback hears whether that worked. */
    public void recreateCheckout(BooleanCallback callback) {
        CheckoutGraphQlService.updateCheckoutLineItems((success, args) -> callback.onResult(success));
    }

    /** Set while a basket sync runs (read by the cart refresh task). */
    public static int syncFlag;

    // Members are added below this line as the screens and tasks that use them come in.
}
