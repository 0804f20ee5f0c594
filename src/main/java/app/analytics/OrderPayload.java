/*
 * Converts an API order into its id, total, currency and line item data for an order event. Each
 * part is guarded separately, so a missing id, total or line list leaves only its own fields null,
 * and a null order leaves all of them null. Line items are walked twice from fresh iterators: once
 * for variant ids and once for titles.
 */
package app.analytics;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import analytics.AppUtils;

import shop.graphql.EntityId;

import api.ApiModels;

public class OrderPayload extends BasePayload {

    @SerializedName("order_id")
    private String orderId;
    @SerializedName("$value")
    private Double orderTotal;
    @SerializedName("currency")
    private String currency;
    @SerializedName("order_items_titles")
    private List<String> orderItemTitles;
    @SerializedName("order_items_ids")
    private List<String> orderItemIds;

    public OrderPayload(ApiModels.Order order) {
        if (order != null) {
            if(order.getId()!=null) {
                this.orderId = AppUtils.getOrderId(order.getId().value);
            }
            // Currency is set only together with a non-empty total, so the two are either both
            // present or both absent.
            if(order.getTotalPrice()!=null && !TextUtils.isEmpty(order.getTotalPrice().getAmount())) {
                this.orderTotal = AppUtils.parseDouble(order.getTotalPrice().getAmount());
                this.currency = order.getTotalPrice().getCurrencyCode().toString();
            }

            if (order.getLineItems() != null) {
                List<String> orderItemIds = new ArrayList<>();
                // Each element the returned iterator yields is cast to OrderLineItem. A line
                // without a variant, or whose variant has no id, adds no id.
                Iterator idIterator = androidx.appcompat.graphics.drawable.a_2.c(order);
                while (idIterator.hasNext()) {
                    ApiModels.OrderLineItem orderLine = (ApiModels.OrderLineItem) idIterator.next();
                    // Ids are not deduplicated, so two lines for the same variant give two
                    // entries.
                    if (orderLine.getNode().getVariant() != null && orderLine.getNode().getVariant().getId() != null)
                        orderItemIds.add(String.valueOf(AppUtils.getLineItemVariantId(new EntityId(orderLine.getNode().getVariant().getId().value))));
                }
                this.orderItemIds = orderItemIds;


                List<String> orderItemTitles = new ArrayList<>();
                Iterator titleIterator = androidx.appcompat.graphics.drawable.a_2.c(order);
                while (titleIterator.hasNext()) {
                    ApiModels.OrderLineItem orderLine = (ApiModels.OrderLineItem) titleIterator.next();
                    String title = orderLine.getNode().getTitle();
                    // Empty titles are skipped, so the titles and ids lists can differ in length
                    // and in which position matches which line.
                    if (!TextUtils.isEmpty(title)) {
                        orderItemTitles.add(title);
                    }
                }
                this.orderItemTitles = orderItemTitles;
            }
        }
    }
}
