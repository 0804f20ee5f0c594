/*
 * Handles the reorder button for one past order. It first reports the reorder to several analytics
 * services, then rebuilds the app's basket from the order's lines and fetches their products.
 * Reporting happens only when the order's total amount is present and non-empty. Each service is
 * further gated on its own by a feature flag, by Adjust tokens or by login state. The basket step
 * always follows: clearBasket, one addToBasket per line that still has a variant, then the loading
 * view is shown and fetchProductsBatch is called with an OrderCallback built on the adapter.
 */
package app.listeners;

import io.realm.Realm;

import android.text.TextUtils;
import android.view.View;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustEvent;
import com.belrito.BelritoApplication;
import com.belrito.base.adapter.OrderShopifyAdapter;

import analytics.AnalyticsHelper;
import analytics.AnalyticsTracker;
import analytics.AppUtils;
import analytics.BasketUtils;

import app.analytics.KlaviyoClient;
import app.analytics.OrderPayload;
import app.analytics.ProfilePayload;
import app.callbacks2.HandlerProvider;
import app.callbacks2.OrderCallback;
import app.callbacks3.SessionUtils;
import app.shopify.SessionInitializer;

import model.EventData;
import model.FeatureFlags;
import model.ProductVariantInfo;
import models.Variant;

import io.branch.indexing.BranchUniversalObject;
import io.branch.referral.util.ContentMetadata;
import io.realm.RealmList;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import branch.BranchEvent;
import branch.BranchEventType;
import branch.ContentSchema;
import branch.ContentType;

import fonts.FontHelper;

import org.json.JSONObject;

import shop.graphql.EntityId;

import tracking.AnalyticsProvider;

import api.ApiModels;

public final class ReorderClickListener implements View.OnClickListener {
    public final OrderShopifyAdapter adapter;
    /**
     * The order's line items drive both the analytics loops and the basket rebuild.
     */
    public final ApiModels.Order order;

    public ReorderClickListener(OrderShopifyAdapter orderShopifyAdapter, ApiModels.Order order) {
        this.adapter = orderShopifyAdapter;
        this.order = order;
    }

    @Override
    public final void onClick(View view) {
        OrderShopifyAdapter orderShopifyAdapter = this.adapter;
        ApiModels.Order order = this.order;
        // A missing adapter fails here, before any tracking or basket change.
        Objects.requireNonNull(orderShopifyAdapter);
        // An order with no total amount skips all reporting but still reaches the basket rebuild
        // after this block.
        if (!(order.getTotalPrice() == null || TextUtils.isEmpty(order.getTotalPrice().getAmount()))) {
            Objects.requireNonNull(AnalyticsTracker.getInstance());
            if (!(order.getTotalPrice() == null || order.getTotalPrice().getAmount() == null)) {
                AnalyticsHelper helper = AnalyticsHelper.getInstance();
                // Float.parseFloat throws NumberFormatException for a non-numeric amount such as
                // 12,50, which leaves onClick before the basket is rebuilt.
                Float parsedTotal = Float.parseFloat(order.getTotalPrice().getAmount());
                if (parsedTotal == null) {
                    parsedTotal = Float.valueOf(0.0f);
                }
                Float total = parsedTotal;
                // The helper's shared EventData is changed in place: name, category, value and
                // platform from any earlier event are replaced before sendEvent.
                EventData eventData = helper.eventData;
                Objects.requireNonNull(eventData);
                eventData.eventName = EventData.EventName.ORDER_REORDER.toString();
                eventData.eventCategory = EventData.EventCategory.ORDER.toString();
                eventData.value = total;
                eventData.platform = "ANDROID";
                helper.sendEvent(eventData);
            }
            // The Klaviyo event carries the order as properties and the profile as
            // customer_properties. If building either part throws, eventJson becomes null, and
            // buildTrackUrl is still called with it.
            if (FeatureFlags.isKlaviyoEnabled()) {
                JSONObject eventJson;
                try {
                    eventJson = KlaviyoClient.createEvent("Reorder Clicked");
                    eventJson.put("properties", KlaviyoClient.toJsonObject(new OrderPayload(order)));
                    eventJson.put("customer_properties", KlaviyoClient.toJsonObject(new ProfilePayload()));
                } catch (Exception e) {
                    eventJson = null;
                }
                KlaviyoClient.sendRequest(KlaviyoClient.buildTrackUrl(eventJson));
            }
            Objects.requireNonNull(AnalyticsHelper.getInstance());
            if (FeatureFlags.isAnalyticsProviderEnabled()) {
                // Each iterator element is cast to OrderLineItem. The Adjust and Branch blocks
                // repeat this walk, and each rebuilds variantName and price on its own.
                Iterator items = androidx.appcompat.graphics.drawable.a_2.c(order);
                while (items.hasNext()) {
                    ApiModels.LineItemDetail detail = ((ApiModels.OrderLineItem) items.next()).getDetail();
                    // Lines whose variant is gone are skipped, so only lines with a variant
                    // produce a trackProduct call.
                    if (detail.getVariant() != null) {
                        // The variant is looked up in the default Realm by its raw id; when it is
                        // not stored there, no options are appended to the name.
                        Variant variant = BasketUtils.findVariant(Realm.getDefaultInstance(), detail.getVariant().getId().value);
                        StringBuilder variantName = android.support.v4.media.e_2.a(detail.getTitle());
                        if (variant != null) {
                            for (ProductVariantInfo option : (RealmList<ProductVariantInfo>) variant.getOptions()) {
                                // Each stored option is handed to appendField with a dash as
                                // separator, in the order the Realm list holds them.
                                HandlerProvider.appendField(variantName, "-", option);
                            }
                        }
                        String productId = String.valueOf(AppUtils.extractId(detail.getVariant().getId()));
                        Float price = AppUtils.toFloat(detail.getPrice().getAmount());
                        // A line counts as on sale only when its variant has a compare-at price
                        // and getSalePrice is non-zero. Only then is the sale price passed;
                        // otherwise it is null.
                        Boolean onSale = detail.getVariant().getCompareAtPrice() != null && FontHelper.getSalePrice(detail) != 0.0f;
                        // The price is rounded to a whole number, e.g. 19.50 gives 20 and 19.49
                        // gives 19. Quantity, the order's currency code, origin reOrder and the
                        // current basket id are sent with it.
                        AnalyticsProvider.getInstance().trackProduct(productId, variantName.toString(), detail.getQuantity(), Math.round(price.floatValue()), onSale.booleanValue() ? Double.valueOf(FontHelper.getSalePrice(detail)) : null, order.getCurrencyCode().toString(), "reOrder", BelritoApplication.instance.getBasketId(), null);
                    }
                }
            }
            AnalyticsHelper adjustHelper = AnalyticsHelper.getInstance();
            Objects.requireNonNull(adjustHelper);
            // Skipped when Adjust is off or no token map has been loaded.
            if (FeatureFlags.isAdjustEnabled() && adjustHelper.adjustTokens != null) {
                // One AdjustEvent is reused for every line. Its parameters are added again under
                // the same keys, and trackEvent is called once per line.
                AdjustEvent adjustEvent = new AdjustEvent(adjustHelper.adjustTokens.get("order_reordered"));
                Iterator items = androidx.appcompat.graphics.drawable.a_2.c(order);
                while (items.hasNext()) {
                    ApiModels.LineItemDetail detail = ((ApiModels.OrderLineItem) items.next()).getDetail();
                    // A line whose variant no longer exists is left out, as in the reorder below.
                    if (detail.getVariant() == null) continue;
                    Variant variant = BasketUtils.findVariant(Realm.getDefaultInstance(), detail.getVariant().getId().value);
                    StringBuilder variantName = android.support.v4.media.e_2.a(detail.getTitle());
                    if (variant != null) {
                        for (ProductVariantInfo option : (RealmList<ProductVariantInfo>) variant.getOptions()) {
                            HandlerProvider.appendField(variantName, "-", option);
                        }
                    }
                    String productId = String.valueOf(AppUtils.extractId(detail.getVariant().getId()));
                    Float price = AppUtils.toFloat(detail.getPrice().getAmount());
                    Boolean onSale = detail.getVariant().getCompareAtPrice() != null && FontHelper.getSalePrice(detail) != 0.0f;
                    adjustEvent.addCallbackParameter("productId", productId);
                    adjustEvent.addPartnerParameter("productId", productId);
                    String variantText = variantName.toString();
                    adjustEvent.addCallbackParameter("variantName", variantText);
                    adjustEvent.addPartnerParameter("variantName", variantText);
                    String quantity = String.valueOf(detail.getQuantity());
                    adjustEvent.addCallbackParameter("quantity", quantity);
                    adjustEvent.addPartnerParameter("quantity", quantity);
                    // Rounded price as text, e.g. 19.6 becomes 20, then the text 20.0.
                    String priceText = String.valueOf((double) Math.round(price.floatValue()));
                    adjustEvent.addCallbackParameter("price", priceText);
                    adjustEvent.addPartnerParameter("price", priceText);
                    // When the line is not on sale, the ternary yields a null Double, and
                    // String.valueOf turns it into the text null, which is sent as salePrice.
                    String salePriceText = String.valueOf(onSale.booleanValue() ? Double.valueOf(FontHelper.getSalePrice(detail)) : null);
                    adjustEvent.addCallbackParameter("salePrice", salePriceText);
                    adjustEvent.addPartnerParameter("salePrice", salePriceText);
                    String currency = order.getCurrencyCode().toString();
                    adjustEvent.addCallbackParameter("currency", currency);
                    adjustEvent.addPartnerParameter("currency", currency);
                    adjustEvent.addCallbackParameter("origin", "reOrder");
                    adjustEvent.addPartnerParameter("origin", "reOrder");
                    // The basket id is read here and in the Branch block, before clearBasket runs
                    // further down.
                    String basketId = BelritoApplication.instance.getBasketId();
                    adjustEvent.addCallbackParameter("basketId", basketId);
                    adjustEvent.addPartnerParameter("basketId", basketId);
                    Adjust.trackEvent(adjustEvent);
                }
            }
            // Branch reporting runs only for a logged-in session, with one INITIATE_PURCHASE event
            // per line that has a variant.
            if (SessionUtils.isLoggedIn()) {
                // A single BranchUniversalObject is reused; its fields are reset for each line
                // before it is added to that line's new event.
                BranchUniversalObject branchUniversalObject = new BranchUniversalObject();
                Iterator items = androidx.appcompat.graphics.drawable.a_2.c(order);
                while (items.hasNext()) {
                    ApiModels.LineItemDetail detail = ((ApiModels.OrderLineItem) items.next()).getDetail();
                    // A line whose variant no longer exists is left out, as in the reorder below.
                    if (detail.getVariant() == null) continue;
                    Variant variant = BasketUtils.findVariant(Realm.getDefaultInstance(), detail.getVariant().getId().value);
                    StringBuilder variantName = android.support.v4.media.e_2.a(detail.getTitle());
                    if (variant != null) {
                        for (ProductVariantInfo option : (RealmList<ProductVariantInfo>) variant.getOptions()) {
                            HandlerProvider.appendField(variantName, "-", option);
                        }
                    }
                    String productId = String.valueOf(AppUtils.extractId(detail.getVariant().getId()));
                    Float price = AppUtils.toFloat(detail.getPrice().getAmount());
                    if (detail.getVariant().getCompareAtPrice() != null) {
                        AppUtils.toFloat(detail.getVariant().getCompareAtPrice().getAmount());
                    }
                    branchUniversalObject.i = "order_reorder";
                    branchUniversalObject.a = productId;
                    branchUniversalObject.p = BranchUniversalObject.CONTENT_INDEX_MODE.PUBLIC;
                    branchUniversalObject.m = branchUniversalObject.p;
                    ContentMetadata contentMetadata = new ContentMetadata();
                    // A variant not stored here is named by the order line's product.
                    String formattedProductId = AppUtils.formatProductId(variant != null ? variant.getParentProductId() : detail.getVariant().getProduct().getId().value);
                    contentMetadata.C.put("productId", formattedProductId);
                    contentMetadata.C.put("origin", "reOrder");
                    contentMetadata.a = ContentSchema.COMMERCE_PRODUCT;
                    // Quantity is sent as a double, e.g. 3 becomes 3.0.
                    contentMetadata.h = (double) detail.getQuantity().intValue();
                    contentMetadata.p = variantName.toString();
                    // The price is rounded as for Adjust, e.g. 12.4 becomes 12.0.
                    Double roundedPrice = Double.valueOf(Double.valueOf((double) Math.round(price.floatValue())).doubleValue());
                    // The order's currency code text selects the ContentType for the product. The
                    // shop's currency code is converted the same way and passed to the event
                    // further down.
                    ContentType contentType = ContentType.valueOf(order.getCurrencyCode().toString());
                    contentMetadata.i = roundedPrice;
                    contentMetadata.j = contentType;
                    branchUniversalObject.l = contentMetadata;
                    BranchEvent branchEvent = new BranchEvent(BranchEventType.INITIATE_PURCHASE);
                    Collections.addAll(branchEvent.f, branchUniversalObject);
                    String basketId = BelritoApplication.instance.getBasketId();
                    branchEvent.b(io.branch.referral.Defines.Jsonkey.TransactionID.getKey(), basketId);
                    branchEvent.e("order_created");
                    branchEvent.d(ContentType.valueOf(BelritoApplication.instance.getShop().currencyCode));
                    branchEvent.c(BelritoApplication.instance.getApplicationContext());
                }
            }
            // Order-level actions are recorded only when the order has an id. They go once each
            // through trackOrderAction, logOrderAction and reportOrderAction, with the same
            // formatted id and the action order_reorder.
            if (order.getId() != null) {
                String orderId = AppUtils.formatOrderId(order.getId().value);
                AnalyticsHelper.getInstance().trackOrderAction(orderId, "order_reorder");
                AnalyticsHelper.getInstance().logOrderAction(orderId, "order_reorder");
                AnalyticsHelper.getInstance().reportOrderAction(orderId, "order_reorder");
            }
        }
        // The basket rebuild runs once reporting is skipped or completes.
        List<ApiModels.OrderLineItem> lineItems = order.getLineItems().getItems();
        ArrayList<EntityId> productIds = new ArrayList<>();
        // clearBasket runs before the first addToBasket call.
        BelritoApplication.instance.clearBasket();
        for (ApiModels.OrderLineItem orderLineItem : lineItems) {
            // Lines whose variant is null are left out of both the basket and the product fetch.
            if (orderLineItem.getDetail().getVariant() != null) {
                // Each kept line adds its product id, so two lines of one product add it twice.
                // The variant id and the line's quantity go to the basket.
                productIds.add(new EntityId(AppUtils.encodeProductId(orderLineItem.getDetail().getVariant().getProduct().getId())));
                BelritoApplication.instance.addToBasket(AppUtils.encodeVariantId(orderLineItem.getDetail().getVariant().getId().value), orderLineItem.getDetail().getQuantity());
            }
        }
        // 0 is View.VISIBLE, so the loading view shows before the fetch. OrderCallback is built
        // around the adapter and passed to fetchProductsBatch with the collected ids.
        orderShopifyAdapter.loadingView.setVisibility(0);
        SessionInitializer.fetchProductsBatch(new OrderCallback(orderShopifyAdapter), productIds);
    }
}
