/*
 * Lists the customer's orders. The constructor accepts either plain orders or connection edges and
 * unwraps edges to their nodes once. Each row shows the order name, processed date, total and a
 * status text. The status comes from the cancellation time or, failing that, the fulfilment
 * status. A tap starts CommonOrderDetailActivity with the order as an extra; the reorder button
 * gets a ReorderClickListener built with this adapter and the order.
 */
package com.belrito.base.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.belrito.base.activity.CommonOrderDetailActivity;

import org.joda.time.DateTime;

import java.util.List;

import analytics.AppUtils;
import api.ApiModels;
import app.R;
import app.listeners.ReorderClickListener;

/** The customer's orders: number, date, total and status; a tap opens the order's detail. */
public class OrderShopifyAdapter extends RecyclerView.Adapter<OrderShopifyAdapter.ViewHolder> {
    public final List<ApiModels.Order> orders;
    public final Activity context;
    /** The progress view shown while a reorder loads the order's products. */
    public final View loadingView;

    /** orders: the orders, or the connection's order edges (TaskRunnable 1), whose nodes are shown. */
    public OrderShopifyAdapter(List orders, Activity context, View loadingView) {
        // The list is converted once here into a new list, so later changes to the caller's list
        // do not appear.
        this.orders = ordersOf(orders);
        this.context = context;
        this.loadingView = loadingView;
    }

    /** The orders of a list of orders or of order edges. */
    public static List<ApiModels.Order> ordersOf(List items) {
        // A null input stays null, and getItemCount turns that into zero rows.
        if (items == null)
            return null;
        List<ApiModels.Order> orders = new java.util.ArrayList<>();
        for (Object item : items)
            orders.add(item instanceof ApiModels.OrderEdge ? ((ApiModels.OrderEdge) item).getNode() : (ApiModels.Order) item);
        return orders;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_order, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        ApiModels.Order order = orders.get(position);
        holder.numberText.setText((String) order.getField("name"));
        Object processedAt = order.getField("processedAt");
        // Only a DateTime value is formatted, as two-digit day, two-digit month and four-digit
        // year separated by dots; any other value leaves the date blank.
        holder.dateText.setText(processedAt instanceof DateTime ? ((DateTime) processedAt).toString("dd.MM.yyyy") : "");
        // A missing total gives blank text.
        holder.totalText.setText(order.getTotal() != null ? AppUtils.formatPrice(order.getTotal()) : "");
        holder.statusText.setText(statusText(order));
        holder.reorderButton.setOnClickListener(new ReorderClickListener(this, order));
        holder.itemView.setOnClickListener(v -> {
            Intent intent = new Intent(context, CommonOrderDetailActivity.class);
            // The order goes into the Intent as an extra, so the detail screen receives its own
            // copy to read.
            intent.putExtra("order", order);
            context.startActivity(intent);
        });
    }

    /** Cancelled, else the fulfillment status ("PARTIALLY_FULFILLED" reads "Partially fulfilled"). */
    public String statusText(ApiModels.Order order) {
        // Any non-null cancellation time takes priority over the fulfilment status.
        if (order.getField("canceledAt") != null)
            return context.getString(R.string.order_status_cancelled);
        String status = String.valueOf(order.getField("fulfillmentStatus")).replace('_', ' ').toLowerCase();
        // Only the first letter is raised, so "FULFILLED" becomes "Fulfilled".
        return Character.toUpperCase(status.charAt(0)) + status.substring(1);
    }

    @Override
    public int getItemCount() {
        // A null order list yields zero rows.
        return orders == null ? 0 : orders.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public final TextView numberText;
        public final TextView dateText;
        public final TextView totalText;
        public final TextView statusText;
        public final View reorderButton;

        public ViewHolder(View view) {
            super(view);
            numberText = view.findViewById(R.id.orderNumberText);
            dateText = view.findViewById(R.id.orderDateText);
            totalText = view.findViewById(R.id.orderTotalText);
            statusText = view.findViewById(R.id.orderStatusText);
            reorderButton = view.findViewById(R.id.reorderButton);
        }
    }
}
