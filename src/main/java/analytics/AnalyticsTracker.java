/*
 * Sends each app event (push opens, add to cart, orders, searches, page, menu and showcase views,
 * sign-up, address changes) to several analytics back ends. Each public method first fills the
 * single EventData held by AnalyticsHelper and sends it. It then checks a FeatureFlags or
 * BranchConfig switch for each back end and builds that back end's payload only when the switch is
 * on. The back ends are Klaviyo JSON events, the AnalyticsProvider tracker, Adjust, Branch,
 * AppsFlyer, Firebase and the Facebook logger. The cart, push ids and preferences are read from
 * the application instance at call time, so each event reflects the state the app holds when it is
 * sent.
 */
package analytics;

import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustEvent;
import com.appsflyer.AppsFlyerLib;
import com.belrito.BelritoApplication;
import com.belrito.base.model.klaviyo.FirebaseItem;

import io.branch.indexing.BranchUniversalObject;
import io.branch.referral.Defines;
import io.branch.referral.util.ContentMetadata;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Currency;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

import app.analytics.BasePayload;
import app.analytics.CartPayload;
import app.analytics.CustomerAddressPayload;
import app.analytics.KlaviyoClient;
import app.analytics.OrderTrackingPayload;
import app.analytics.PagePayload;
import app.analytics.ProductPayload;
import app.analytics.ProfilePayload;
import app.analytics.QuickActionPayload;
import app.analytics.SearchPayload;
import app.analytics.ShopifyAccountPayload;
import app.analytics.ItemPayload;
import shop.graphql.EntityId;
import model.BlogPage;
import model.EventData;
import model.FeatureFlags;
import model.MenuItem;
import model.Product;
import models.Variant;
import io.branch.referral.util.BranchEvent;
import io.branch.referral.util.BRANCH_STANDARD_EVENT;
import bundles.BundleUtils;
import maps.MapUtils;
import cart.CartIdProvider;
import helpers.BranchConfig;
import helpers.BranchEventFactory;
import tracking.AnalyticsProvider;
import trackingclient.AnalyticsClient;
import api.ApiModels;

/**
 * Has no instance fields. Every method reads shared state from AnalyticsHelper, FeatureFlags and
 * the application instance, so two calls with the same arguments differ only by that shared state.
 */
public class AnalyticsTracker {

    /**
     * Singleton slot filled on the first getInstance call; since it is public, assigning to it
     * replaces the object that later getInstance calls return.
     */
    public static AnalyticsTracker instance;

    /**
     * Creates the tracker on the first call and returns that same object on later calls, as long
     * as instance has not been reassigned.
     */
    public static AnalyticsTracker getInstance() {

        if (instance == null) {
            instance = new AnalyticsTracker();
        }

        return instance;
    }


    /**
     * Sends the generic event only for a non-empty id, with the id as its label. The Klaviyo and
     * app-analytics parts run whatever the id is, because their data comes from the profile,
     * preferences and basket rather than from the argument.
     */
    public void trackAbandonedPushOpened(String id) {
        if (!TextUtils.isEmpty(id)) {
            AnalyticsHelper helper = AnalyticsHelper.getInstance();
            EventData eventData = helper.eventData;
            // All four fields of the shared EventData are overwritten, value included, so nothing
            // from the previous event is carried into this one; sendEvent has to come after these
            // assignments.
            eventData.action = EventData.Action.ABANDON_CART_OPENED.toString();
            eventData.category = EventData.Category.NOTIFICATION.toString();
            eventData.label = id;
            eventData.value = null;
            helper.sendEvent(eventData);
        }

        if (FeatureFlags.isKlaviyoEnabled()) {
            JSONObject event = null;
            // A failure while creating or filling the JSON is caught here, so it does not
            // propagate to the caller; the event is set to null before being handed to
            // buildTrackUrl.
            try {
                event = KlaviyoClient.createEvent("Abandoned Push Notification Opened");
                event.put("properties", KlaviyoClient.toJsonObject(new BasePayload()));
                event.put("customer_properties", KlaviyoClient.toJsonObject(new ProfilePayload()));
            } catch (Exception e) {
                event = null;
            }
            KlaviyoClient.sendRequest(KlaviyoClient.buildTrackUrl(event));
        }

        boolean appAnalyticsEnabled = FeatureFlags.isAppAnalyticsEnabled();
        if (!appAnalyticsEnabled) {
            return;
        }
        // pushId is read from preferences under the key "abondonedId" exactly as spelled, with ""
        // when nothing is stored; changing the spelling would read a different key.
        HashMap properties = MapUtils.createMap("source", "shopneyPush", "action", "opened");
        properties.put("type", "abandoned");
        properties.put("pushId", BelritoApplication.instance.preferences.getString("abondonedId", ""));
        // basketId is added only when AppUtils.getBasketId() returns a non-empty value, and it is
        // sent in the encoded form from encodeEntityId rather than raw.
        if (!TextUtils.isEmpty(AppUtils.getBasketId())) {
            properties.put("basketId", AppUtils.encodeEntityId(new EntityId(AppUtils.getBasketId())));
        }
        // The map goes to setCommonProperties before trackScreen receives it; keep this order so
        // anything placed into the map there is sent with the screen event.
        AnalyticsProvider.setCommonProperties(properties);
        AnalyticsProvider.getTracker().trackScreen("shopneyPush", properties);
    }

    /**
     * Reports one add-to-cart. A null variant returns before anything is sent. A non-empty vendor
     * enables the five per-back-end helper calls and the Klaviyo event. The generic basket event
     * and the AppsFlyer event are sent whether or not the variant has a vendor.
     */
    public void trackAddToCart(Product product, Variant variant, int quantity, String basketId) {
        if (variant == null) {
            return;
        }
        String variantTitle = variant.getTitle();
        String variantId = variant.getId();
        if (!TextUtils.isEmpty(variant.getVendor())) {
            // The name given to the helper joins vendor and variant title with no separator:
            // vendor "Home" and title "Red" give "HomeRed".
            AnalyticsHelper.getInstance().trackAddToCart(variant.getId(), String.format("%s%s", variant.getVendor(), variantTitle), variant.getPrice(), quantity);
            AnalyticsHelper.getInstance().trackAddToCartFirebase(variant, quantity, basketId);
            AnalyticsHelper.getInstance().trackAddToCartBranch(variant, quantity, basketId);
            AnalyticsHelper.getInstance().trackAddToCartAppsFlyer(variant, quantity, basketId);
            // Facebook receives the numeric part of the variant's entity id as text, while the
            // other helper calls take the variant object or its full id.
            AnalyticsHelper.getInstance().trackAddToCartFacebook(String.valueOf(AppUtils.getNumericId(new EntityId(variantId))), String.format("%s%s", variant.getVendor(), variantTitle), variant.getCurrency(), variant.getPrice());
            // The Klaviyo variant id is built by passing variant.getProductId() through
            // AppUtils.toVariantId, not from variant.getId().
            String variantGid = AppUtils.toVariantId(variant.getProductId());
            if (FeatureFlags.isKlaviyoEnabled()) {
                JSONObject event = null;
                try {
                    event = KlaviyoClient.createEvent("Added To Cart");
                    // The Klaviyo properties are the product payload with the variant title and
                    // the id from the line above attached to it.
                    ProductPayload data = new ProductPayload(product);
                    data.withVariantTitle(variantTitle);
                    data.withVariantId(variantGid);
                    event.put("properties", KlaviyoClient.toJsonObject(data));
                    event.put("customer_properties", KlaviyoClient.toJsonObject(new ProfilePayload()));
                } catch (Exception e) {
                    event = null;
                }
                KlaviyoClient.sendRequest(KlaviyoClient.buildTrackUrl(event));
            }
        }

        AnalyticsHelper helper = AnalyticsHelper.getInstance();
        String productId = variant.getProductId();
        EventData eventData = helper.eventData;
        // The generic event's label is the numeric product id as text, so it depends on
        // AppUtils.getNumericId parsing the product entity id.
        String numericProductId = String.valueOf(AppUtils.getNumericId(new EntityId(productId)));
        eventData.action = EventData.Action.ADD_BASKET.toString();
        eventData.category = EventData.Category.BASKET.toString();
        eventData.label = numericProductId;
        eventData.value = null;
        helper.sendEvent(eventData);

        if (FeatureFlags.isAppsFlyerEnabled()) {
            // Optional values are put into the map only when present, so a missing price,
            // currency, title, product id or product type leaves that key out instead of sending
            // null. af_quantity is always included; a variant with no currency simply sends no
            // af_currency.
            HashMap<String, Object> eventValue = new HashMap<>();
            if (variant.getPrice() != null) {
                eventValue.put("af_price", variant.getPrice());
            }
            if (variant.getCurrency() != null) {
                eventValue.put("af_currency", variant.getCurrency());
            }
            if (!TextUtils.isEmpty(variantTitle)) {
                eventValue.put("af_content", variantTitle);
            }
            if (variant.getProductId() != null) {
                eventValue.put("af_content_id", variant.getProductId());
            }
            if (product.getProductType() != null) {
                eventValue.put("af_content_type", product.getProductType());
            }
            eventValue.put("af_quantity", quantity);
            AppsFlyerLib.getInstance().logEvent(BelritoApplication.instance.getApplicationContext(), "af_add_to_cart", eventValue);
        }
    }

    /**
     * Sends only a Klaviyo "Address Created" event, with the address as properties and the profile
     * as customer properties; nothing is sent when Klaviyo is disabled.
     */
    public void trackAddressCreated(ApiModels.Address address) {
        if (FeatureFlags.isKlaviyoEnabled()) {
            JSONObject event = null;
            try {
                event = KlaviyoClient.createEvent("Address Created");
                event.put("properties", KlaviyoClient.toJsonObject(new CustomerAddressPayload(address)));
                event.put("customer_properties", KlaviyoClient.toJsonObject(new ProfilePayload()));
            } catch (Exception e) {
                event = null;
            }

            KlaviyoClient.sendRequest(KlaviyoClient.buildTrackUrl(event));
        }
    }

    /**
     * Sends the checkout ADDRESS_CREATED event with the fixed label "ANDROID". It is also reported
     * as a customer event when a non-empty customer id is given; null and "" both skip that second
     * call.
     */
    public void trackCheckoutAddressCreated(@Nullable String customerId) {
        AnalyticsHelper helper = AnalyticsHelper.getInstance();
        EventData eventData = helper.eventData;
        // The action is kept in a local variable so the generic event and trackCustomerEvent
        // receive the same string.
        EventData.Action action = EventData.Action.ADDRESS_CREATED;
        eventData.action = action.toString();
        eventData.category = EventData.Category.CHECKOUT.toString();
        eventData.label = "ANDROID";
        eventData.value = null;
        helper.sendEvent(eventData);
        if(customerId != null && !TextUtils.isEmpty(customerId)) {
            AnalyticsHelper.getInstance().trackCustomerEvent(customerId, action.toString());
        }
    }

    /**
     * Follows the same flow as trackCheckoutAddressCreated but with ADDRESS_EDITED: the generic
     * event is always sent, and the customer event only for a non-empty id.
     */
    public void trackAddressEdited(String customerId) {
        AnalyticsHelper helper = AnalyticsHelper.getInstance();
        EventData eventData = helper.eventData;
        EventData.Action action = EventData.Action.ADDRESS_EDITED;
        eventData.action = action.toString();
        eventData.category = EventData.Category.CHECKOUT.toString();
        eventData.label = "ANDROID";
        eventData.value = null;
        helper.sendEvent(eventData);
        if(customerId != null && !TextUtils.isEmpty(customerId)) {
            AnalyticsHelper.getInstance().trackCustomerEvent(customerId, action.toString());
        }
    }

    /**
     * Reports a menu item view to the generic event, labelled with the title, and to the app
     * tracker, Adjust and Branch, each with the item's id, title and type under the entity "menu".
     */
    public void trackMenuItemView(MenuItem item) {
        AnalyticsHelper helper = AnalyticsHelper.getInstance();
        EventData eventData = helper.eventData;
        String title = item.getTitle();
        eventData.action = EventData.Action.MENU_ITEM_VIEW.toString();
        eventData.category = EventData.Category.MENU.toString();
        eventData.label = title;
        eventData.value = null;
        helper.sendEvent(eventData);

        if (FeatureFlags.isAppAnalyticsEnabled()) {
            HashMap properties = androidx.constraintlayout.core.state.k_2.b("entity", "menu");
            properties.put("id", item.getId());
            properties.put("title", item.getTitle());
            properties.put("type", item.getType());
            AnalyticsProvider.getTracker().trackEvent("menu_item_view", properties);
        }

        AnalyticsHelper adjustHelper = AnalyticsHelper.getInstance();
        // Adjust runs only when its flag is on and adjustTokens has been loaded; the event token
        // is looked up by event name in that map. Each value is added both as a callback parameter
        // and as a partner parameter, so both receive the same data.
        if (FeatureFlags.isAdjustEnabled() && adjustHelper.adjustTokens != null) {
            AdjustEvent adjustEvent = new AdjustEvent(adjustHelper.adjustTokens.get("menu_item_view"));
            adjustEvent.addCallbackParameter("entity", "menu");
            adjustEvent.addPartnerParameter("entity", "menu");
            String menuId = item.getId();
            adjustEvent.addCallbackParameter("id", menuId);
            adjustEvent.addPartnerParameter("id", menuId);
            String menuTitle = item.getTitle();
            adjustEvent.addCallbackParameter("title", menuTitle);
            adjustEvent.addPartnerParameter("title", menuTitle);
            String menuType = item.getType();
            adjustEvent.addCallbackParameter("type", menuType);
            adjustEvent.addPartnerParameter("type", menuType);
            Adjust.trackEvent(adjustEvent);
        }

        // The Branch event comes from BranchEventFactory; id, title and type are then added as
        // custom data before logEvent sends it with the application context.
        if (BranchConfig.isEnabled()) {
            BranchEvent branchEvent = BranchEventFactory.create("menu_item_view", "menu_item_view", "entity", "menu");
            branchEvent.addCustomDataProperty("id", item.getId());
            branchEvent.addCustomDataProperty("title", item.getTitle());
            branchEvent.addCustomDataProperty("type", item.getType());
            branchEvent.logEvent(BelritoApplication.instance.getApplicationContext());
        }
    }

    /**
     * Reports a completed order; order may be null, in which case several back ends fall back to
     * the current cart's totals. The order-id, Klaviyo and AppsFlyer steps need a current cart and
     * are skipped without one. The Firebase, Facebook and Adjust steps follow only their own
     * switches.
     */
    public void trackOrderPlaced(ApiModels.Order order) {
        ApiModels.Cart c = BelritoApplication.instance.cart;
        if (c != null) {
            // When the order or its id is missing, "" is passed, so trackOrderPlacedId is still
            // called for every cart-backed order.
            AnalyticsHelper.getInstance().trackOrderPlacedId(order != null && order.getId() != null ? order.getId().value : "");
            if (FeatureFlags.isKlaviyoEnabled()) {
                JSONObject event = null;
                try {
                    event = KlaviyoClient.createEvent("Order Placed");
                    event.put("customer_properties", KlaviyoClient.toJsonObject(new ProfilePayload()));
                    // properties must be set before address_properties is nested into it, because
                    // getJSONObject("properties") reads the object placed on this line.
                    event.put("properties", KlaviyoClient.toJsonObject(new CartPayload(c)));
                    if (c.getAddress() != null) {
                        event.getJSONObject("properties").put("address_properties", KlaviyoClient.toJsonObject(new CustomerAddressPayload(c.getAddress())));
                    }
                } catch (Exception e) {
                    event = null;
                }
                KlaviyoClient.sendRequest(KlaviyoClient.buildTrackUrl(event));
            }
            boolean bIsAppsFlyerEnabled = FeatureFlags.isAppsFlyerEnabled();
            if (bIsAppsFlyerEnabled) {
                HashMap<String, Object> eventValue = new HashMap<>();
                if (order != null && order.getId() != null) {
                    eventValue.put("af_order_id", order.getId().value);
                }
                // af_receipt_id is always the cart id, whereas af_order_id is added only when the
                // order has an id.
                eventValue.put("af_receipt_id", c.getId().value);
                List<String> products = new ArrayList<>();
                Iterator lineIterator = androidx.constraintlayout.core.state.j_2.c(c);
                while (lineIterator.hasNext()) {
                    String productTitle = ((ApiModels.OrderLine) lineIterator.next()).getProduct().getTitle();
                    products.add(productTitle);
                }
                List<String> mProductIds = new ArrayList<>();
                List<String> mProductTypes = new ArrayList<>();
                // Quantity and content ids come from the cart ids and the application's quantity
                // map, not from the order lines. For example, ids A and B with quantities 2 and 3
                // give af_quantity 5. If both ids resolve to the same product, its id is listed
                // only once, and ids with no product in ProductRepository still count toward the
                // quantity.
                Iterator cartIds = CartIdProvider.getCartIds(BelritoApplication.instance);
                int qty = 0;
                while (cartIds.hasNext()) {
                    String cartId = (String) cartIds.next();
                    qty += (Integer) BelritoApplication.instance.getCartQuantities().get(cartId);
                    Product product = ProductRepository.findProductById(cartId);
                    if (product != null) {
                        if (product.getProductType() != null && !mProductTypes.contains(product.getProductType())) {
                            mProductTypes.add(product.getProductType());
                        }
                        if (!mProductIds.contains(AppUtils.toProductId(product.getId()))) {
                            mProductIds.add(AppUtils.toProductId(product.getId()));
                        }
                    }
                }

                eventValue.put("af_content_list", mProductIds);
                eventValue.put("af_quantity", qty);
                // Revenue and currency come from the order total when it has both an amount and a
                // currency code, otherwise from the cart total under the same checks. When neither
                // total is complete, both keys are left out. For example, with no order total and
                // a cart total of "49.90" in EUR, af_revenue is the parsed 49.90 and af_currency
                // is "EUR".
                if (order != null && order.getTotal() != null && order.getTotal().getAmount() != null && order.getTotal().getCurrencyCode() != null) {
                    eventValue.put("af_revenue", AppUtils.parseAmount(order.getTotal().getAmount()));
                    eventValue.put("af_currency", order.getTotal().getCurrencyCode().toString());
                } else if (c.getTotal() != null && c.getTotal().getAmount() != null && c.getTotal().getCurrencyCode() != null) {
                    eventValue.put("af_revenue", AppUtils.parseAmount(c.getTotal().getAmount()));
                    eventValue.put("af_currency", c.getTotal().getCurrencyCode().toString());
                }
                AppsFlyerLib.getInstance().logEvent(BelritoApplication.instance.getApplicationContext(), "af_purchase", eventValue);
            }
        }

        // With an order, the Firebase purchase event takes value, tax, shipping, currency and
        // transaction id from the order. Without one, it uses the current cart's total and tax, an
        // empty transaction_id and no shipping key.
        AnalyticsHelper firebaseHelper = AnalyticsHelper.getInstance();
        if (FeatureFlags.isFirebaseEnabled()) {
            if (order != null) {
                double value = AppUtils.parseAmount(order.getTotal().getAmount());
                double tax = AppUtils.parseAmount(order.getTotalTax().getAmount());
                double shipping = AppUtils.parseAmount(order.getTotalShipping().getAmount());
                Bundle bundle = new Bundle();
                // The items are read from the application's current cart, not from the order; a
                // missing cart or a cart with no lines gives an empty items array.
                ArrayList<FirebaseItem> firebaseItems = new ArrayList<>();
                ApiModels.Cart currentCart = BelritoApplication.instance.cart;
                if (currentCart != null) {
                    Iterator lineIterator = androidx.constraintlayout.core.state.j_2.c(currentCart);
                    while (lineIterator.hasNext()) {
                        ApiModels.OrderLine orderLine = (ApiModels.OrderLine) lineIterator.next();
                        // A FirebaseItem is added for every line, even when the line or its
                        // product is null, so there is one entry per cart line. Such entries keep
                        // the FirebaseItem defaults, and price also stays at its default when the
                        // variant or its price is missing.
                        FirebaseItem firebaseItem = new FirebaseItem();
                        if (orderLine != null && orderLine.getProduct() != null) {
                            firebaseItem.id = orderLine.getProduct().getId().value;
                            firebaseItem.name = orderLine.getProduct().getTitle();
                            firebaseItem.variant = orderLine.getProduct().getVariantName();
                            if (orderLine.getProduct().getVariant() != null && orderLine.getProduct().getVariant().getPrice() != null) {
                                firebaseItem.price = AppUtils.parseAmount(orderLine.getProduct().getVariant().getPrice().getAmount());
                            }
                        }
                        firebaseItems.add(firebaseItem);
                    }
                }
                bundle.putString("transaction_id", AppUtils.toTransactionId(order.getId().value));
                bundle.putDouble("shipping", shipping);
                bundle.putDouble("tax", tax);
                bundle.putDouble("value", value);
                bundle.putString("currency", order.getTotal().getCurrencyCode().toString());
                // items[i] is built from firebaseItems[i], so the items in the bundle keep the
                // order of the cart lines.
                Parcelable[] items = new Parcelable[firebaseItems.size()];
                for (int i = 0; i < firebaseItems.size(); i++) {
                    items[i] = firebaseHelper.createItemBundle(firebaseItems.get(i).id, firebaseItems.get(i).name,
                            firebaseItems.get(i).variant, firebaseItems.get(i).price);
                }
                bundle.putParcelableArray("items", items);
                // Only a config value exactly equal to "true" switches the event name to
                // "mobile_purchase"; "TRUE", a missing value or any other text keeps "purchase".
                // Because the literal comes first, a null config value does not throw here.
                if (!"true".equals(FeatureFlags.getConfigValue("ga", "stopPurchaseEvent"))) {
                    firebaseHelper.firebaseAnalytics.a.zza("purchase", bundle);
                } else {
                    firebaseHelper.firebaseAnalytics.a.zza("mobile_purchase", bundle);
                }
            } else {
                // In this fallback the cart is read directly from the application instance, and
                // its total, tax and currency supply every amount sent.
                ApiModels.Cart currentCart = BelritoApplication.instance.cart;
                double value = AppUtils.parseAmount(currentCart.getTotal().getAmount());
                double tax = AppUtils.parseAmount(currentCart.getTotalTax().getAmount());
                Bundle bundle = new Bundle();
                ArrayList<FirebaseItem> firebaseItems = new ArrayList<>();
                Iterator lineIterator = androidx.constraintlayout.core.state.j_2.c(BelritoApplication.instance.cart);
                while (lineIterator.hasNext()) {
                    ApiModels.OrderLine orderLine = (ApiModels.OrderLine) lineIterator.next();
                    FirebaseItem firebaseItem = new FirebaseItem();
                    if (orderLine != null && orderLine.getProduct() != null) {
                        firebaseItem.id = orderLine.getProduct().getId().value;
                        firebaseItem.name = orderLine.getProduct().getTitle();
                        firebaseItem.variant = orderLine.getProduct().getVariantName();
                        if (orderLine.getProduct().getVariant() != null && orderLine.getProduct().getVariant().getPrice() != null) {
                            firebaseItem.price = AppUtils.parseAmount(orderLine.getProduct().getVariant().getPrice().getAmount());
                        }
                    }
                    firebaseItems.add(firebaseItem);
                }
                // The transaction id is sent as an empty string, and the shipping key is absent,
                // since no order supplies those values.
                bundle.putString("transaction_id", "");
                bundle.putDouble("tax", tax);
                bundle.putDouble("value", value);
                bundle.putString("currency", currentCart.getTotal().getCurrencyCode().toString());
                Parcelable[] items = new Parcelable[firebaseItems.size()];
                for (int i = 0; i < firebaseItems.size(); i++) {
                    items[i] = firebaseHelper.createItemBundle(firebaseItems.get(i).id, firebaseItems.get(i).name,
                            firebaseItems.get(i).variant, firebaseItems.get(i).price);
                }
                bundle.putParcelableArray("items", items);
                if (!"true".equals(FeatureFlags.getConfigValue("ga", "stopPurchaseEvent"))) {
                    firebaseHelper.firebaseAnalytics.a.zza("purchase", bundle);
                } else {
                    firebaseHelper.firebaseAnalytics.a.zza("mobile_purchase", bundle);
                }
            }
        }

        AnalyticsHelper facebookHelper = AnalyticsHelper.getInstance();
        // Facebook logging is controlled by the helper's facebookEnabled field rather than by a
        // FeatureFlags switch.
        if (facebookHelper.facebookEnabled) {
            Bundle parameters = new Bundle();
            ApiModels.Cart currentCart = BelritoApplication.instance.cart;
            // This branch adds the item count only when the cart and its items are present, while
            // the cart fallback below checks every link before logging.
            if (order != null) {
                // With an order, the content id is the transaction id from toTransactionId, and
                // the amount and currency come from the order total; fb_num_items still counts the
                // current cart's lines.
                String transactionId = AppUtils.toTransactionId(order.getId().value);
                if (currentCart != null && currentCart.getLineItems() != null && currentCart.getLineItems().getItems() != null) {
                    parameters.putInt("fb_num_items", currentCart.getLineItems().getItems().size());
                }
                parameters.putString("fb_content_id", transactionId);
                parameters.putString("fb_content_type", "product");
                // Currency.getInstance accepts only a valid ISO 4217 code and throws
                // IllegalArgumentException for an unknown one.
                facebookHelper.facebookLogger.logPurchase(BigDecimal.valueOf(AppUtils.parseAmount(order.getTotal().getAmount())),
                        Currency.getInstance(order.getTotal().getCurrencyCode().toString()), parameters);
            } else if (currentCart != null && currentCart.getLineItems() != null && currentCart.getLineItems().getItems() != null
                    && currentCart.getLineItems().getItems().size() >= 1
                    && currentCart.getTotal() != null && currentCart.getTotal().getAmount() != null
                    && currentCart.getTotal().getCurrencyCode() != null) {
                parameters.putInt("fb_num_items", currentCart.getLineItems().getItems().size());
                // In the cart fallback, the content id is the encoded cart id and fb_num_items is
                // the number of cart lines. A cart with three lines sends 3 whatever their
                // quantities are.
                parameters.putString("fb_content_id", AppUtils.encodeEntityId(currentCart.getId()));
                parameters.putString("fb_content_type", "product");
                facebookHelper.facebookLogger.logPurchase(BigDecimal.valueOf(AppUtils.parseAmount(currentCart.getTotal().getAmount())),
                        Currency.getInstance(currentCart.getTotal().getCurrencyCode().toString()), parameters);
            }
        }

        AnalyticsHelper adjustHelper = AnalyticsHelper.getInstance();
        if (FeatureFlags.isAdjustEnabled() && adjustHelper.adjustTokens != null) {
            // The Adjust event follows the same split as Firebase: order values with shipping and
            // transaction id when an order is given, the cart's total and tax with an empty
            // transaction id otherwise.
            AdjustEvent adjustEvent = new AdjustEvent(adjustHelper.adjustTokens.get("order_created"));
            if (order != null) {
                double value = AppUtils.parseAmount(order.getTotal().getAmount());
                double tax = AppUtils.parseAmount(order.getTotalTax().getAmount());
                double shipping = AppUtils.parseAmount(order.getTotalShipping().getAmount());
                String transactionId = AppUtils.toTransactionId(order.getId().value);
                adjustEvent.addCallbackParameter("transaction_id", transactionId);
                adjustEvent.addPartnerParameter("transaction_id", transactionId);
                // Amounts are sent as the text of the parsed double, so an amount of 10 becomes
                // "10.0".
                String shippingText = String.valueOf(shipping);
                adjustEvent.addCallbackParameter("shipping", shippingText);
                adjustEvent.addPartnerParameter("shipping", shippingText);
                String taxText = String.valueOf(tax);
                adjustEvent.addCallbackParameter("tax", taxText);
                adjustEvent.addPartnerParameter("tax", taxText);
                String valueText = String.valueOf(value);
                adjustEvent.addCallbackParameter("value", valueText);
                adjustEvent.addPartnerParameter("value", valueText);
                String currency = order.getTotal().getCurrencyCode().toString();
                adjustEvent.addCallbackParameter("currency", currency);
                adjustEvent.addPartnerParameter("currency", currency);
                Adjust.trackEvent(adjustEvent);
            } else {
                ApiModels.Cart currentCart = BelritoApplication.instance.cart;
                double value = AppUtils.parseAmount(currentCart.getTotal().getAmount());
                double tax = AppUtils.parseAmount(currentCart.getTotalTax().getAmount());
                adjustEvent.addCallbackParameter("transaction_id", "");
                adjustEvent.addPartnerParameter("transaction_id", "");
                String taxText = String.valueOf(tax);
                adjustEvent.addCallbackParameter("tax", taxText);
                adjustEvent.addPartnerParameter("tax", taxText);
                String valueText = String.valueOf(value);
                adjustEvent.addCallbackParameter("value", valueText);
                adjustEvent.addPartnerParameter("value", valueText);
                String currency = currentCart.getTotal().getCurrencyCode().toString();
                adjustEvent.addCallbackParameter("currency", currency);
                adjustEvent.addPartnerParameter("currency", currency);
                Adjust.trackEvent(adjustEvent);
            }
        }
    }

    /**
     * Sends ORDER_SHIPMENT_TRACKED on every call, even with a null order. The Klaviyo event needs
     * an order. The Facebook, Branch and Adjust calls also need that order to have an id.
     */
    public void trackOrderTrackPageOpened(ApiModels.Order order, String trackingNumber) {
        AnalyticsHelper helper = AnalyticsHelper.getInstance();
        EventData eventData = helper.eventData;
        eventData.action = EventData.Action.ORDER_SHIPMENT_TRACKED.toString();
        eventData.category = EventData.Category.ORDER.toString();
        eventData.label = "ANDROID";
        eventData.value = null;
        helper.sendEvent(eventData);

        if (order != null) {
            if (FeatureFlags.isKlaviyoEnabled()) {
                JSONObject event = null;
                try {
                    event = KlaviyoClient.createEvent("Order Track Page Opened");
                    event.put("properties", KlaviyoClient.toJsonObject(new OrderTrackingPayload(order, trackingNumber)));
                    event.put("customer_properties", KlaviyoClient.toJsonObject(new ProfilePayload()));
                } catch (Exception e) {
                    event = null;
                }
                KlaviyoClient.sendRequest(KlaviyoClient.buildTrackUrl(event));
            }
            if (order.getId() != null) {
                // The three helpers receive the same transaction id and the same string
                // "order_tracking".
                String orderId = AppUtils.toTransactionId(order.getId().value);
                AnalyticsHelper.getInstance().trackOrderFacebook(orderId, "order_tracking");
                AnalyticsHelper.getInstance().trackOrderBranch(orderId, "order_tracking");
                AnalyticsHelper.getInstance().trackOrderAdjust(orderId, "order_tracking");
            }
        }
    }

    /**
     * Reports a blog page view; a null page sends nothing. The generic event needs a non-empty
     * title and the screen event needs a non-empty URL. The Firebase, Branch, Adjust and Klaviyo
     * parts run for any non-null page.
     */
    public void trackPageView(BlogPage page) {
        if (page != null) {
            if (!TextUtils.isEmpty(page.getTitle())) {
                AnalyticsHelper helper = AnalyticsHelper.getInstance();
                String title = page.getTitle();
                EventData eventData = helper.eventData;
                eventData.action = EventData.Action.PAGE_VIEW.toString();
                eventData.category = EventData.Category.PAGE.toString();
                eventData.label = title;
                eventData.value = null;
                helper.sendEvent(eventData);
            }
            // The three helper calls take the same arguments: the PAGE category, the handle
            // encoded by encodePageId, and the page URL.
            AnalyticsHelper.getInstance().trackPageViewFirebase(
                    EventData.Category.PAGE.toString(),
                    AppUtils.encodePageId(page.getHandle()),
                    page.getUrl());
            AnalyticsHelper.getInstance().trackPageViewBranch(
                    EventData.Category.PAGE.toString(),
                    AppUtils.encodePageId(page.getHandle()),
                    page.getUrl());
            AnalyticsHelper.getInstance().trackPageViewAdjust(
                    EventData.Category.PAGE.toString(),
                    AppUtils.encodePageId(page.getHandle()),
                    page.getUrl());

            if (!TextUtils.isEmpty(page.getUrl()) ) {
                // The screen is reported under the WEB_PAGE list type, with the URL's string form
                // as its name.
                AnalyticsHelper.getInstance().trackScreen(
                        AnalyticsHelper.ListType.WEB_PAGE.toString(), page.getUrl().toString());
            }

            if (FeatureFlags.isKlaviyoEnabled()) {
                JSONObject event = null;
                try {
                    event = KlaviyoClient.createEvent("Page Viewed");
                    event.put("properties", KlaviyoClient.toJsonObject(new PagePayload(page)));
                    event.put("customer_properties", KlaviyoClient.toJsonObject(new ProfilePayload()));
                } catch (Exception e) {
                    event = null;
                }
                KlaviyoClient.sendRequest(KlaviyoClient.buildTrackUrl(event));
            }
        }
    }
    
    /**
     * Reports an opened regular push. The generic event is always sent. The app tracker, Adjust
     * and Branch receive the push and group ids, plus a product id when action is "PRODUCT" or a
     * collection id when it is "CATEGORY". Any other action, null included, adds neither, and
     * since the comparison is case-sensitive, "product" adds nothing.
     */
    public void trackPushNotificationOpened(String id, String action) {
        AnalyticsHelper helper = AnalyticsHelper.getInstance();
        EventData eventData = helper.eventData;
        eventData.action = EventData.Action.PUSH_NOTIFICATION_OPENED.toString();
        eventData.category = EventData.Category.NOTIFICATION.toString();
        eventData.label = "ANDROID";
        eventData.value = null;
        helper.sendEvent(eventData);

        boolean appAnalyticsEnabled = FeatureFlags.isAppAnalyticsEnabled();
        if (appAnalyticsEnabled) {
            HashMap properties = MapUtils.createMap("source", "shopneyPush", "action", "opened");
            properties.put("type", "regular");
            // pushId and groupId are read from the application at call time, so they must already
            // be set there for the events to carry them.
            properties.put("pushId", BelritoApplication.instance.pushId);
            properties.put("groupId", BelritoApplication.instance.pushGroupId);
            if ("PRODUCT".equals(action)) {
                properties.put("productId", AppUtils.toProductId(id));
            }
            if ("CATEGORY".equals(action)) {
                properties.put("collectionId", AppUtils.toCollectionId(id));
            }
            AnalyticsProvider.setCommonProperties(properties);
            AnalyticsProvider.getTracker().trackScreen("shopneyPush", properties);
        }

        AnalyticsHelper adjustHelper = AnalyticsHelper.getInstance();
        if (FeatureFlags.isAdjustEnabled() && adjustHelper.adjustTokens != null) {
            // Adjust receives the same source, action, type, ids and optional product or
            // collection id as the app tracker, each added twice, once as a callback and once as a
            // partner parameter.
            AdjustEvent adjustEvent = new AdjustEvent(adjustHelper.adjustTokens.get("push_notification_opened"));
            adjustEvent.addCallbackParameter("source", "shopneyPush");
            adjustEvent.addPartnerParameter("source", "shopneyPush");
            adjustEvent.addCallbackParameter("action", "opened");
            adjustEvent.addPartnerParameter("action", "opened");
            adjustEvent.addCallbackParameter("type", "regular");
            adjustEvent.addPartnerParameter("type", "regular");
            String pushId = BelritoApplication.instance.pushId;
            adjustEvent.addCallbackParameter("pushId", pushId);
            adjustEvent.addPartnerParameter("pushId", pushId);
            String groupId = BelritoApplication.instance.pushGroupId;
            adjustEvent.addCallbackParameter("groupId", groupId);
            adjustEvent.addPartnerParameter("groupId", groupId);
            if ("PRODUCT".equals(action)) {
                String productId = AppUtils.toProductId(id);
                adjustEvent.addCallbackParameter("productId", productId);
                adjustEvent.addPartnerParameter("productId", productId);
            }
            if ("CATEGORY".equals(action)) {
                String collectionId = AppUtils.toCollectionId(id);
                adjustEvent.addCallbackParameter("collectionId", collectionId);
                adjustEvent.addPartnerParameter("collectionId", collectionId);
            }
            Adjust.trackEvent(adjustEvent);
        }

        if (BranchConfig.isEnabled()) {
            BranchEvent branchEvent = BranchEventFactory.create("push_notification_opened", "push_notification_opened", "source", "shopneyPush");
            branchEvent.addCustomDataProperty("action", "opened");
            branchEvent.addCustomDataProperty("pushId", BelritoApplication.instance.pushId);
            branchEvent.addCustomDataProperty("groupId", BelritoApplication.instance.pushGroupId);
            if ("PRODUCT".equals(action)) {
                branchEvent.addCustomDataProperty("productId", AppUtils.toProductId(id));
            }
            if ("CATEGORY".equals(action)) {
                branchEvent.addCustomDataProperty("collectionId", AppUtils.toCollectionId(id));
            }
            branchEvent.logEvent(BelritoApplication.instance.getApplicationContext());
        }

        // The Klaviyo properties are attached only for a non-empty id; otherwise the event carries
        // customer properties alone.
        if (FeatureFlags.isKlaviyoEnabled()) {
            JSONObject event = null;
            try {
                event = KlaviyoClient.createEvent("Push Notification Opened");
                if (!TextUtils.isEmpty(id)) {
                    event.put("properties", KlaviyoClient.toJsonObject(new ItemPayload(id, action)));
                }
                event.put("customer_properties", KlaviyoClient.toJsonObject(new ProfilePayload()));
            } catch (Exception e) {
                event = null;
            }
            KlaviyoClient.sendRequest(KlaviyoClient.buildTrackUrl(event));
        }
    }

    /**
     * position only decides whether the generic event is sent: null skips it, and any non-null
     * value sends the same fields, with the label argument used as the action. The Klaviyo event
     * is sent for any position.
     */
    public void trackQuickActionClicked(@Nullable Integer position, String label, String handle) {
        if (position != null) {
            if (position == 1) {
                AnalyticsHelper helper = AnalyticsHelper.getInstance();
                EventData eventData = helper.eventData;
                eventData.action = label;
                eventData.category = EventData.Category.QUICK_ACTION.toString();
                eventData.label = "ANDROID";
                eventData.value = null;
                helper.sendEvent(eventData);
            } else {
                AnalyticsHelper helper = AnalyticsHelper.getInstance();
                EventData eventData = helper.eventData;
                eventData.action = label;
                eventData.category = EventData.Category.QUICK_ACTION.toString();
                eventData.label = "ANDROID";
                eventData.value = null;
                helper.sendEvent(eventData);
            }
        }

        if (FeatureFlags.isKlaviyoEnabled()) {
            JSONObject event = null;
            try {
                event = KlaviyoClient.createEvent("Quick Action Clicked");
                event.put("properties", KlaviyoClient.toJsonObject(new QuickActionPayload(label, handle)));
                event.put("customer_properties", KlaviyoClient.toJsonObject(new ProfilePayload()));
            } catch (Exception e) {
                event = null;
            }
            KlaviyoClient.sendRequest(KlaviyoClient.buildTrackUrl(event));
        }
    }

    /**
     * Reports a product search and its result count; an empty or null query returns before
     * anything is sent to any back end.
     */
    public void trackProductSearch(String query, int result) {
        if (TextUtils.isEmpty(query)) return;

        AnalyticsHelper helper = AnalyticsHelper.getInstance();
        // Only the custom value is set here, so the shared EventData is emptied first and no
        // action, category or label of the previous event is sent with the search.
        helper.eventData.reset();
        helper.eventData.setCustomValue(query);
        helper.sendEvent(helper.eventData);

        if (FeatureFlags.isKlaviyoEnabled()) {
            JSONObject event = null;
            try {
                event = KlaviyoClient.createEvent("Product Search");
                event.put("properties", KlaviyoClient.toJsonObject(new SearchPayload(query, result)));
                event.put("customer_properties", KlaviyoClient.toJsonObject(new ProfilePayload()));
            } catch (Exception e) {
                event = null;
            }
            KlaviyoClient.sendRequest(KlaviyoClient.buildTrackUrl(event));
        }

        if (FeatureFlags.isAppAnalyticsEnabled()) {
            // The app tracker receives a page event named searchPage, with keyword, resultCount
            // and an empty path.
            AnalyticsClient client = AnalyticsProvider.getClient();
            HashMap<String, Object> properties = new HashMap<>();
            properties.put("keyword", query);
            properties.put("resultCount", result);
            properties.put("path", "");
            client.tracker.trackPage("searchPage", properties);
        }

        AnalyticsHelper adjustHelper = AnalyticsHelper.getInstance();
        if (FeatureFlags.isAdjustEnabled() && adjustHelper.adjustTokens != null) {
            // The result count is sent as text, so 12 becomes "12".
            AdjustEvent adjustEvent = new AdjustEvent(adjustHelper.adjustTokens.get("search_event"));
            adjustEvent.addCallbackParameter("search_query", query);
            adjustEvent.addPartnerParameter("search_query", query);
            String resultText = String.valueOf(result);
            adjustEvent.addCallbackParameter("search_result", resultText);
            adjustEvent.addPartnerParameter("search_result", resultText);
            Adjust.trackEvent(adjustEvent);
        }

        if (BranchConfig.isEnabled()) {
            // The Branch search event carries one content item whose metadata maps the query to
            // the result count as text, for example "shoes" to "12". The query is also sent as the
            // standard search property and as custom data "search".
            BranchUniversalObject contentItem = new BranchUniversalObject();
            // both index modes are public
            contentItem.p = contentItem.m = BranchUniversalObject.CONTENT_INDEX_MODE.PUBLIC;
            ContentMetadata metadata = new ContentMetadata();
            String resultText = String.valueOf(result);
            metadata.C.put(query, resultText);
            contentItem.l = metadata;
            BranchEvent branchEvent = new BranchEvent(BRANCH_STANDARD_EVENT.SEARCH);
            branchEvent.addStandardProperty(Defines.Jsonkey.SearchQuery.getKey(), query);
            BranchUniversalObject[] contentItems = {contentItem};
            Collections.addAll(branchEvent.buoList, contentItems);
            branchEvent.setDescription("Product Search");
            branchEvent.addCustomDataProperty("search", query);
            branchEvent.logEvent(BelritoApplication.instance.getApplicationContext());
        }

        if (FeatureFlags.isAppsFlyerEnabled()) {
            // For this event, af_quantity holds the number of search results rather than a product
            // quantity.
            HashMap eventValue = androidx.constraintlayout.core.state.k_2.b("af_search_string", query);
            eventValue.put("af_quantity", result);
            AppsFlyerLib.getInstance().logEvent(BelritoApplication.instance.getApplicationContext(), "af_search", eventValue);
        }

        AnalyticsHelper firebaseHelper = AnalyticsHelper.getInstance();
        if (FeatureFlags.isFirebaseEnabled()) {
            // Firebase receives a search event with only the query as search_term; the result
            // count is not part of it.
            Bundle bundle = BundleUtils.createBundle("search_term", query);
            firebaseHelper.firebaseAnalytics.a.zza("search", bundle);
        }
    }

    /**
     * Sends SHOWCASE_ITEM_VIEW, labelled with the item, on every call. The app tracker, Adjust and
     * Branch events need a non-empty showcaseId and carry it as id under the entity "showcase".
     */
    public void trackShowcaseItemView(String item, String showcaseId) {
        AnalyticsHelper helper = AnalyticsHelper.getInstance();
        EventData eventData = helper.eventData;
        EventData.Action action = EventData.Action.SHOWCASE_ITEM_VIEW;
        eventData.action = action.toString();
        eventData.category = EventData.Category.SHOWCASE.toString();
        eventData.label = item;
        eventData.value = null;
        helper.sendEvent(eventData);

        if(showcaseId != null && !TextUtils.isEmpty(showcaseId)) {
            String actionName = action.toString();
            if (FeatureFlags.isAppAnalyticsEnabled()) {
                HashMap properties = MapUtils.createMap("entity", "showcase", "id", showcaseId);
                // The app tracker event name is the action enum's string rather than a fixed
                // literal, so renaming the enum constant changes this event's name.
                AnalyticsProvider.getTracker().trackEvent(actionName, properties);
            }

            AnalyticsHelper adjustHelper = AnalyticsHelper.getInstance();
            if (FeatureFlags.isAdjustEnabled() && adjustHelper.adjustTokens != null) {
                AdjustEvent adjustEvent = new AdjustEvent(adjustHelper.adjustTokens.get("showcase_item_view"));
                adjustEvent.addCallbackParameter("entity", "showcase");
                adjustEvent.addPartnerParameter("entity", "showcase");
                adjustEvent.addCallbackParameter("id", showcaseId);
                adjustEvent.addPartnerParameter("id", showcaseId);
                Adjust.trackEvent(adjustEvent);
            }

            AnalyticsHelper.getInstance();
            // This Branch event is controlled by FeatureFlags.isBranchEnabled, whereas every other
            // Branch event in this class checks BranchConfig.isEnabled.
            if (FeatureFlags.isBranchEnabled()) {
                BranchEvent branchEvent = BranchEventFactory.create("showcase_item_view", "showcase_item_view", "entity", "showcase");
                branchEvent.addCustomDataProperty("id", showcaseId);
                branchEvent.logEvent(BelritoApplication.instance.getApplicationContext());
            }
        }
    }

    /**
     * Reports a new account through the generic SIGNUP event and a Klaviyo "Account Created" event
     * built from the customer's email. It also sends a customer event keyed by the numeric
     * customer id, plus Firebase sign_up and AppsFlyer registration events, both with the method
     * "ANDROID".
     */
    public void trackSignUp(ApiModels.Customer customer) {
        AnalyticsHelper helper = AnalyticsHelper.getInstance();
        EventData eventData = helper.eventData;
        eventData.action = EventData.Action.SIGNUP.toString();
        eventData.category = EventData.Category.APPLICATION.toString();
        eventData.label = "ANDROID";
        eventData.value = null;
        helper.sendEvent(eventData);
        // The email is passed to ProfilePayload, so the Klaviyo profile is built from this
        // customer rather than from the no-argument form the other methods use.
        String email = customer.getEmail();

        if (FeatureFlags.isKlaviyoEnabled()) {
            JSONObject event = null;
            try {
                event = KlaviyoClient.createEvent("Account Created");
                event.put("properties", KlaviyoClient.toJsonObject(new ShopifyAccountPayload()));
                event.put("customer_properties", KlaviyoClient.toJsonObject(new ProfilePayload(email)));
            } catch (Exception e) {
                event = null;
            }
            KlaviyoClient.sendRequest(KlaviyoClient.buildTrackUrl(event));
        }

        // The customer event uses the numeric id that AppUtils.getCustomerId derives from the
        // customer's entity id, turned into text.
        AnalyticsHelper.getInstance().trackCustomerEvent(
                String.valueOf(AppUtils.getCustomerId(new EntityId(customer.getId().value))),
                EventData.Action.SIGNUP.toString());

        AnalyticsHelper firebaseHelper = AnalyticsHelper.getInstance();
        if (FeatureFlags.isFirebaseEnabled()) {
            Bundle bundle = BundleUtils.createBundle("method", "ANDROID");
            firebaseHelper.firebaseAnalytics.a.zza("sign_up", bundle);
        }

        if (FeatureFlags.isAppsFlyerEnabled()) {
            HashMap eventValue = androidx.constraintlayout.core.state.k_2.b("af_registration_method", "ANDROID");
            AppsFlyerLib.getInstance()
                    .logEvent(BelritoApplication.instance.getApplicationContext(), "af_complete_registration", eventValue);
        }
    }

    /**
     * Reports an opened welcome push to Klaviyo, the app tracker, Adjust and Branch; unlike the
     * other push method, it sends no generic EventData event. The push id comes from preferences
     * under "welcomePushId" and is added only when non-empty.
     */
    public void trackWelcomePushOpened() {
        if (FeatureFlags.isKlaviyoEnabled()) {
            JSONObject event = null;
            try {
                event = KlaviyoClient.createEvent("Welcome Push Notification Opened");
                event.put("properties", KlaviyoClient.toJsonObject(new BasePayload()));
                event.put("customer_properties", KlaviyoClient.toJsonObject(new ProfilePayload()));
            } catch (Exception e) {
                event = null;
            }
            KlaviyoClient.sendRequest(KlaviyoClient.buildTrackUrl(event));
        }

        boolean appAnalyticsEnabled = FeatureFlags.isAppAnalyticsEnabled();
        if (appAnalyticsEnabled) {
            HashMap properties = MapUtils.createMap("source", "shopneyPush", "action", "opened");
            properties.put("type", "welcome");
            // The preference is read separately in each block, so each back end sees the value
            // stored at the moment its block runs.
            String welcomePushId = BelritoApplication.instance.preferences.getString("welcomePushId", "");
            if (!TextUtils.isEmpty(welcomePushId)) {
                properties.put("pushId", welcomePushId);
            }
            AnalyticsProvider.setCommonProperties(properties);
            AnalyticsProvider.getTracker().trackScreen("shopneyPush", properties);
        }

        AnalyticsHelper adjustHelper = AnalyticsHelper.getInstance();
        if (FeatureFlags.isAdjustEnabled() && adjustHelper.adjustTokens != null) {
            // Adjust reuses the push_notification_opened token; only the type parameter "welcome"
            // tells this event apart from a regular push open.
            AdjustEvent adjustEvent = new AdjustEvent(adjustHelper.adjustTokens.get("push_notification_opened"));
            adjustEvent.addCallbackParameter("source", "shopneyPush");
            adjustEvent.addPartnerParameter("source", "shopneyPush");
            adjustEvent.addCallbackParameter("action", "opened");
            adjustEvent.addPartnerParameter("action", "opened");
            adjustEvent.addCallbackParameter("type", "welcome");
            adjustEvent.addPartnerParameter("type", "welcome");
            String welcomePushId = BelritoApplication.instance.preferences.getString("welcomePushId", "");
            if (!TextUtils.isEmpty(welcomePushId)) {
                adjustEvent.addCallbackParameter("pushId", welcomePushId);
                adjustEvent.addPartnerParameter("pushId", welcomePushId);
            }
            Adjust.trackEvent(adjustEvent);
        }

        if (BranchConfig.isEnabled()) {
            // The Branch event is built by the factory with the pair "action" and "delivered", and
            // type "welcome" is then added as custom data.
            BranchEvent branchEvent = BranchEventFactory.create("push_notification_opened", "push_notification_opened", "action", "delivered");
            branchEvent.addCustomDataProperty("type", "welcome");
            String welcomePushId = BelritoApplication.instance.preferences.getString("welcomePushId", "");
            if (!TextUtils.isEmpty(welcomePushId)) {
                branchEvent.addCustomDataProperty("pushId", welcomePushId);
            }
            branchEvent.logEvent(BelritoApplication.instance.getApplicationContext());
        }
    }
}
