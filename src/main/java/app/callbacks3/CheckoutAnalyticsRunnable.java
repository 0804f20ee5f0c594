/*
 * Handles the outcome of a basket stock check for the owner's activity: it hides the progress
 * overlay, then either shows an out-of-stock dialog or moves on to checkout. On the checkout path
 * it disables the checkout controls, reports a checkout-started event to each enabled analytics
 * service when the application holds a checkout, and then starts checkout. If a customer access
 * token is stored, checkout waits until CheckoutGraphQlService associates the customer, and its
 * CheckoutCallback hands the result to CheckoutResultRunnable on the UI thread. Without a token,
 * checkout starts at once.
 */
package app.callbacks3;

import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.View;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustEvent;
import com.appsflyer.AppsFlyerLib;
import com.belrito.BelritoApplication;
import com.belrito.base.activity.CommonBasketActivity;
import com.belrito.base.model.klaviyo.FirebaseItem;
import com.belrito.base.util.BelritoAlertDialogBuilder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

import org.json.JSONObject;

import analytics.AlertHelper;
import analytics.AnalyticsTracker;
import analytics.AppUtils;
import analytics.BasketUtils;
import analytics.AnalyticsHelper;
import analytics.PostDelayedClickListener;
import app.analytics.CartPayload;
import app.analytics.KlaviyoClient;
import app.analytics.ProfilePayload;
import app.shopify.CheckoutGraphQlService;
import dialogs.OutOfStockAction;
import models.Customer;
import model.EventData;
import model.FeatureFlags;
import model.Product;
import models.SelectedOption;
import models.Variant;
import cart.CartIdProvider;
import io.realm.Realm;
import app.R;
import api.ApiModels;

public final class CheckoutAnalyticsRunnable implements Runnable {
    /**
     * Supplies the activity whose progress overlay, checkout controls and total price this
     * runnable reads and changes.
     */
    public final CommonBasketActivity.StockCheckCallback owner;
    public final boolean success;
    /**
     * May be null; only results[0] is read here, and the whole array is handed on to
     * OutOfStockAction.
     */
    public final Object[] results;
    public final boolean webCheckout;

    public CheckoutAnalyticsRunnable(CommonBasketActivity.StockCheckCallback owner, boolean success, Object[] results, boolean webCheckout) {
        this.owner = owner;
        this.success = success;
        this.results = results;
        this.webCheckout = webCheckout;
    }

    @Override
    public void run() {
        CommonBasketActivity.StockCheckCallback owner = this.owner;
        boolean success = this.success;
        Object[] results = this.results;
        boolean webCheckout = this.webCheckout;

        // Hidden first so the overlay is gone on every path; it is shown again below only while
        // customer association runs.
        owner.activity.progressLayout.setVisibility(View.GONE);
        // Summed only inside the AppsFlyer branch, so it stays 0 whenever that branch is skipped.
        int totalQuantity = 0;

        // The out-of-stock path needs all three conditions; a failed check, a null array or an
        // empty array falls through to checkout, so success true with a zero-length array still
        // proceeds to checkout.
        if (success && results != null && results.length > 0) {
            String message = "";
            // Unchecked cast: results[0] is expected to map variant ids to Integer values, and any
            // other type throws ClassCastException here.
            HashMap<String, Integer> map = (HashMap<String, Integer>) results[0];
            Set<String> variantIds = map.keySet();

            // Builds one text line per variant, holding its key, its quantity in the application
            // basket, " -> " and the map's value, each line ending in a newline.
            for (String variantId : variantIds) {
                String key;
                // Each lookup uses the default Realm instance; a variant not found there gets an
                // empty key, but its line is still added.
                Variant variant = BasketUtils.findVariant(Realm.getDefaultInstance(), variantId);
                if (variant != null) {
                    key = variant.getName();
                    // The variant name is extended with each selected option's value, in the order
                    // getSelectedOptions returns them.
                    for (SelectedOption info : variant.getSelectedOptions()) {
                        key = android.support.v4.media.f_2.a(key, "/").append(info.getValue()).toString();
                    }
                } else {
                    key = "";
                }
                message = androidx.activity.result.a_2.b(message, key, " : ")
                        .append(BelritoApplication.instance.getBasket().get(variantId))
                        .append(" -> ").append(map.get(variantId)).append("\n").toString();
            }

            CommonBasketActivity activity = owner.activity;
            AlertHelper alertHelper = new AlertHelper(activity);
            // Action code 3 with the owner and the full results; it runs only when the dialog's
            // action button is clicked, through PostDelayedClickListener.
            OutOfStockAction listener = new OutOfStockAction(owner, results, 3);
            alertHelper.dialog = new BelritoAlertDialogBuilder(
                    activity,
                    BelritoApplication.instance.getResources().getString(R.string.basket_out_of_stock_title).toUpperCase(),
                    BelritoApplication.instance.getResources().getString(R.string.basket_out_of_stock_content),
                    null,
                    null,
                    R.drawable.stockalert,
                    -1);
            // The dialog is shown before fonts and the action button are set up; button caps,
            // text, style, visibility and listener are all applied after show.
            alertHelper.dialog.show();
            AlertHelper.applyDialogFonts(alertHelper.dialog, alertHelper.context);
            alertHelper.dialog.getActionButton().setAllCaps(true);
            alertHelper.dialog.getActionButton().setText(BelritoApplication.instance.getResources().getString(R.string.basket_out_of_stock_button));
            AlertHelper.styleButtonPrimary(alertHelper.context, alertHelper.dialog.getActionButton());
            alertHelper.dialog.getActionButton().setVisibility(View.VISIBLE);
            alertHelper.dialog.getActionButton().setOnClickListener(new PostDelayedClickListener(alertHelper, listener));
        } else {
            // Both controls stay disabled while checkout proceeds; CheckoutResultRunnable enables
            // them again if customer association fails.
            owner.activity.checkoutButton.setEnabled(false);
            owner.activity.checkoutContainer.setEnabled(false);
            AnalyticsTracker.getInstance();
            // Label sent to the trackers: "Web_Checkout" for web checkout, "Native" otherwise.
            String checkoutType = webCheckout ? "Web_Checkout" : "Native";
            float price = (float) owner.activity.totalPrice;
            ApiModels.Checkout checkout = BelritoApplication.instance.checkout;

            // All analytics reporting depends on a non-null application checkout; without it, only
            // the access token check and checkout start below run.
            if (checkout != null) {
                AnalyticsHelper eventTracker = AnalyticsHelper.getInstance();
                Float boxedPrice = price;
                Float amount = boxedPrice == null ? Float.valueOf(0.0F) : boxedPrice;
                // The tracker's shared eventData object is overwritten in place with action,
                // category, label and value before it is sent.
                EventData eventData = eventTracker.eventData;
                eventData.action = EventData.Action.CHECKOUT_TYPE.toString();
                eventData.category = EventData.Category.BASKET.toString();
                eventData.label = checkoutType;
                eventData.value = amount;
                eventTracker.sendEvent(eventData);

                // Klaviyo event "Checkout Created", carrying customer properties from a new
                // ProfilePayload and properties from a CartPayload built on the checkout.
                if (FeatureFlags.isKlaviyoEnabled()) {
                    JSONObject object;
                    try {
                        object = KlaviyoClient.createEvent("Checkout Created");
                        object.put("customer_properties", KlaviyoClient.toJsonObject(new ProfilePayload()));
                        object.put("properties", KlaviyoClient.toJsonObject(new CartPayload(checkout)));
                    } catch (Exception e) {
                        object = null;
                    }
                    KlaviyoClient.sendRequest(KlaviyoClient.buildTrackUrl(object));
                }

                AnalyticsHelper.getInstance().trackCheckoutStarted(checkoutType);
                AnalyticsHelper.getInstance();

                // AppsFlyer af_initiated_checkout: af_price and af_currency are added only when
                // checkout.A() is non-null, while content ids, content types and quantity are
                // always added.
                if (FeatureFlags.isAppsFlyerEnabled()) {
                    HashMap<String, Object> eventValues = new HashMap<>();
                    if (checkout.A() != null) {
                        eventValues.put("af_price", checkout.A().n());
                        eventValues.put("af_currency", checkout.A().o().toString());
                    }
                    ArrayList contentIds = new ArrayList<>();
                    ArrayList contentTypes = new ArrayList<>();
                    // For each basket key, its basket quantity is added to totalQuantity even when
                    // no product is found; product types and extracted product ids are kept once
                    // each, in first-seen order. Example: keys with quantities 2 and 1, both of
                    // type Shoes, give af_quantity 3 and af_content_type [Shoes].
                    Iterator iterator = CartIdProvider.iterateBasketKeys(BelritoApplication.instance);
                    while (iterator.hasNext()) {
                        String basketKey = (String) iterator.next();
                        totalQuantity += ((Integer) BelritoApplication.instance.getBasket().get(basketKey)).intValue();
                        Product product = BasketUtils.findProduct(basketKey);
                        if (product != null) {
                            if (product.getProductType() != null && !contentTypes.contains(product.getProductType())) {
                                contentTypes.add(product.getProductType());
                            }
                            if (!contentIds.contains(AppUtils.extractId(product.getProductId()))) {
                                contentIds.add(AppUtils.extractId(product.getProductId()));
                            }
                        }
                    }
                    eventValues.put("af_content_id", contentIds);
                    eventValues.put("af_content_type", contentTypes);
                    eventValues.put("af_quantity", totalQuantity);
                    AppsFlyerLib.getInstance()
                            .logEvent(BelritoApplication.instance.getApplicationContext(), "af_initiated_checkout", eventValues);
                }

                AnalyticsHelper firebaseTracker = AnalyticsHelper.getInstance();
                // Firebase begin_checkout: currency is always set from checkout.p(), and coupon is
                // the discount code set in its toString form, only when that set is non-null and
                // non-empty.
                if (FeatureFlags.isFirebaseEnabled()) {
                    Bundle bundle = new Bundle();
                    bundle.putString("currency", checkout.p().toString());
                    // The value is sent only when the checkout has a price, as in the AppsFlyer
                    // branch.
                    if (checkout.A() != null) {
                        bundle.putDouble("value", AppUtils.toDouble(checkout.A().n()));
                    }
                    Set<String> codes = BelritoApplication.instance.discountCodes;
                    if (codes != null && !codes.isEmpty()) {
                        bundle.putString("coupon", BelritoApplication.instance.discountCodes.toString());
                    }
                    // One FirebaseItem per order line of the checkout; a line whose n() is null is
                    // still added with default fields, and price is set only when both p() and
                    // p().r() are non-null.
                    ArrayList<FirebaseItem> items = new ArrayList<>();
                    Iterator iterator = androidx.constraintlayout.core.state.j_2.c(checkout);
                    while (iterator.hasNext()) {
                        ApiModels.OrderLine edge = (ApiModels.OrderLine) iterator.next();
                        FirebaseItem item = new FirebaseItem();
                        if (edge.n() != null) {
                            item.itemId = edge.n().getId().value;
                            item.itemName = edge.n().o();
                            item.quantity = edge.n().n();
                            if (edge.n().p() != null && edge.n().p().r() != null) {
                                item.price = AppUtils.toDouble(edge.n().p().r().n());
                            }
                        }
                        items.add(item);
                    }
                    // Items are turned into Parcelable bundles through buildItemBundle, keeping
                    // the same order.
                    Parcelable[] parcelables = new Parcelable[items.size()];
                    for (int index = 0; index < items.size(); index++) {
                        parcelables[index] = firebaseTracker.buildItemBundle(items.get(index).itemId, items.get(index).itemName,
                                items.get(index).quantity, items.get(index).price);
                    }
                    bundle.putParcelableArray("items", parcelables);
                    firebaseTracker.firebaseAnalytics.a.zza("begin_checkout", bundle);
                }

                AnalyticsHelper adjustTracker = AnalyticsHelper.getInstance();
                // Adjust needs both the flag and a non-null token map; the event token is looked
                // up under "checkout_type", and each parameter is added as both callback and
                // partner parameter.
                if (FeatureFlags.isAdjustEnabled() && adjustTracker.adjustTokens != null) {
                    AdjustEvent event = new AdjustEvent(adjustTracker.adjustTokens.get("checkout_type"));
                    String currency = checkout.p().toString();
                    event.addCallbackParameter("currency", currency);
                    event.addPartnerParameter("currency", currency);
                    if (checkout.A() != null) {
                        String value = String.valueOf(AppUtils.toDouble(checkout.A().n()));
                        event.addCallbackParameter("value", value);
                        event.addPartnerParameter("value", value);
                    }
                    Set<String> codes = BelritoApplication.instance.discountCodes;
                    if (codes != null && !codes.isEmpty()) {
                        String coupon = BelritoApplication.instance.discountCodes.toString();
                        event.addCallbackParameter("coupon", coupon);
                        event.addPartnerParameter("coupon", coupon);
                    }
                    // Items are built the same way as in the Firebase branch, then sent as the
                    // Arrays.toString text of their bundles.
                    ArrayList<FirebaseItem> items = new ArrayList<>();
                    Iterator iterator = androidx.constraintlayout.core.state.j_2.c(checkout);
                    while (iterator.hasNext()) {
                        ApiModels.OrderLine edge = (ApiModels.OrderLine) iterator.next();
                        FirebaseItem item = new FirebaseItem();
                        if (edge.n() != null) {
                            item.itemId = edge.n().getId().value;
                            item.itemName = edge.n().o();
                            item.quantity = edge.n().n();
                            if (edge.n().p() != null && edge.n().p().r() != null) {
                                item.price = AppUtils.toDouble(edge.n().p().r().n());
                            }
                        }
                        items.add(item);
                    }
                    Parcelable[] parcelables = new Parcelable[items.size()];
                    for (int index = 0; index < items.size(); index++) {
                        parcelables[index] = adjustTracker.buildItemBundle(items.get(index).itemId, items.get(index).itemName,
                                items.get(index).quantity, items.get(index).price);
                    }
                    String itemsText = Arrays.toString(parcelables);
                    event.addCallbackParameter("items", itemsText);
                    event.addPartnerParameter("items", itemsText);
                    Adjust.trackEvent(event);
                }
            }

            // A null customer or null token becomes "", so only a non-empty stored access token
            // leads to customer association.
            Customer customer = BasketUtils.findCustomer(Realm.getDefaultInstance());
            if (!TextUtils.isEmpty(customer != null && customer.getAccessToken() != null ? customer.getAccessToken() : "")) {
                // The overlay shows while association runs; CheckoutResultRunnable hides it when
                // the result arrives.
                owner.activity.progressLayout.setVisibility(View.VISIBLE);
                CheckoutGraphQlService.associateCustomerWithCheckout(new CheckoutCallback(owner, webCheckout));
            } else {
                // Without a token, checkout starts directly with the same webCheckout flag.
                CommonBasketActivity.startCheckout(owner.activity, webCheckout);
            }
        }
    }
}
