/*
 * Shows one order passed in the intent. onCreate reads the serialized order and fills the title, a
 * line list built from its lineItems connection, four price fields and an address block. The
 * tracking button shows only when trackingUrl finds a URL. nodes and trackingUrl both walk nested
 * models and treat a missing list as empty, so a missing connection or fulfillment list yields no
 * rows or no URL.
 */
package com.belrito.base.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belrito.base.adapter.OrderDetailShopifyAdapter;

import java.util.ArrayList;
import java.util.List;

import analytics.AppUtils;
import api.ApiModels;
import app.R;
import app.callbacks3.OrderTrackClickListener;
import app.callbacks3.ToolbarClickListener;

/** An order's detail (the "order" extra): its lines, totals and shipping address; tracking opens its URL (OrderTrackClickListener 0). */
public class CommonOrderDetailActivity extends BelritoBaseActivity {
    public ApiModels.Order order;
    public RecyclerView linesRecyclerView;
    public View trackButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_detail);
        // The screen needs the "order" extra: every line below reads from it without a null check.
        order = (ApiModels.Order) getIntent().getSerializableExtra("order");
        findViewById(R.id.backButton).setOnClickListener(new ToolbarClickListener(this, 2));
        ((TextView) findViewById(R.id.orderTitle)).setText((String) order.getField("name"));
        linesRecyclerView = findViewById(R.id.orderLinesRecyclerView);
        linesRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter gets the node models of lineItems' edges, so an order without line items
        // shows an empty list.
        linesRecyclerView.setAdapter(new OrderDetailShopifyAdapter(this, nodes((ApiModels.Model) order.getField("lineItems"))));
        setPrice(R.id.orderSubtotalText, (ApiModels.Model) order.getField("subtotalPrice"));
        setPrice(R.id.orderShippingText, order.getTotalShipping());
        setPrice(R.id.orderTaxText, order.getTotalTax());
        setPrice(R.id.orderTotalText, order.getTotal());
        // With no shipping address the text is blank; otherwise it shows name, street, zip with
        // city, and country on four lines.
        ApiModels.Model address = (ApiModels.Model) order.getField("shippingAddress");
        ((TextView) findViewById(R.id.orderAddressText)).setText(address == null ? ""
                : address.getField("name") + "\n" + address.getField("address1") + "\n" + address.getField("zip") + " " + address.getField("city") + "\n" + address.getField("country"));
        trackButton = findViewById(R.id.trackButton);
        // Computed once and used for both the visibility and the listener, so the button is hidden
        // exactly when no URL exists.
        String trackingUrl = trackingUrl();
        trackButton.setVisibility(trackingUrl != null ? View.VISIBLE : View.GONE);
        if (trackingUrl != null)
            trackButton.setOnClickListener(new OrderTrackClickListener(this, trackingUrl, 0));
    }

    /**
     * Blank when the money model is absent, otherwise the text AppUtils.formatPrice gives.
     */
    void setPrice(int id, ApiModels.Model money) {
        ((TextView) findViewById(id)).setText(money != null ? AppUtils.formatPrice(money) : "");
    }

    /** The nodes of a connection's edges. */
    static List<ApiModels.Model> nodes(ApiModels.Model connection) {
        List<ApiModels.Model> nodes = new ArrayList<>();
        // A connection holds edges and each edge holds a node; for {edges:[{node:A},{node:B}]} the
        // result is [A, B]. A null connection or edges list gives an empty list.
        List<?> edges = connection != null ? (List<?>) connection.getField("edges") : null;
        for (Object edge : edges != null ? edges : new ArrayList<>())
            nodes.add((ApiModels.Model) ((ApiModels.Model) edge).getField("node"));
        return nodes;
    }

    /** The first tracking URL of the order's fulfillments, or null. */
    public String trackingUrl() {
        // Fulfillments are scanned in order, and within each its trackingInfo entries; the first
        // non-null url wins. For example,
        // [{trackingInfo:[{url:null},{url:U1}]},{trackingInfo:[{url:U2}]}] returns U1.
        List<?> fulfillments = (List<?>) order.getField("successfulFulfillments");
        for (Object fulfillment : fulfillments != null ? fulfillments : new ArrayList<>()) {
            List<?> infos = (List<?>) ((ApiModels.Model) fulfillment).getField("trackingInfo");
            for (Object info : infos != null ? infos : new ArrayList<>()) {
                Object url = ((ApiModels.Model) info).getField("url");
                if (url != null)
                    return (String) url;
            }
        }
        return null;
    }
}
