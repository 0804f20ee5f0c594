/*
 * Pairs an order's converted id with its tracking link. With a null order neither field is set. An
 * empty link leaves only the id.
 */
package app.analytics;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import analytics.AppUtils;

import api.ApiModels;

public class OrderTrackingPayload extends BasePayload {

    @SerializedName("order_id")
    private String orderId;

    @SerializedName("order_tracking_url")
    private String trackingUrl;

    public OrderTrackingPayload(ApiModels.Order order, String url) {
        if(order!=null) {
            if(order.getId()!=null) {
                this.orderId = AppUtils.getOrderId(order.getId().value);
            }
            if(!TextUtils.isEmpty(url)) {
                this.trackingUrl = url;
            }
        }

    }
}
