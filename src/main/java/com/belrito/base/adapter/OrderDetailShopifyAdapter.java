/*
 * Renders each order line from a generic ApiModels.Model, reading its fields by name: title,
 * variant, quantity and discountedTotalPrice. A missing variant or total leaves that text blank
 * rather than failing. When the answer names a product under variant.product, its id is stored on
 * the holder.
 */
package com.belrito.base.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import analytics.AppUtils;
import api.ApiModels;
import app.R;

/** An order's lines (the nodes of lineItems): title, variant, quantity and the line's total. */
public class OrderDetailShopifyAdapter extends RecyclerView.Adapter<OrderDetailShopifyAdapter.OrderItemHolder> {
    public final Context context;
    public final List<ApiModels.Model> lines;

    public OrderDetailShopifyAdapter(Context context, List<ApiModels.Model> lines) {
        this.context = context;
        this.lines = lines;
    }

    @NonNull
    @Override
    public OrderItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new OrderItemHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_order_detail, parent, false), context);
    }

    @Override
    public void onBindViewHolder(@NonNull OrderItemHolder holder, int position) {
        ApiModels.Model line = lines.get(position);
        holder.titleText.setText((String) line.getField("title"));
        ApiModels.Model variant = (ApiModels.Model) line.getField("variant");
        String variantTitle = variant != null ? variant.getTitle() : null;
        // A null title and the placeholder "Default Title", in any letter case, both show as an
        // empty string, so the view never keeps a recycled line's variant.
        holder.variantText.setText(variantTitle == null || "Default Title".equalsIgnoreCase(variantTitle) ? "" : variantTitle);
        // The raw quantity field fills the resource's format placeholder; a quantity of 2 is
        // passed as the argument 2.
        holder.quantityText.setText(context.getString(R.string.order_line_quantity, line.getField("quantity")));
        ApiModels.Model total = (ApiModels.Model) line.getField("discountedTotalPrice");
        // A missing discounted total gives blank price text.
        holder.priceText.setText(total != null ? AppUtils.formatPrice(total) : "");
        ApiModels.Model product = variant != null ? (ApiModels.Model) variant.getField("product") : null;
        // The id stays null if the variant, its product or the product's id is missing; it is set
        // on every bind because holders are reused.
        holder.productId = product != null && product.getId() != null ? product.getId().value : null;
    }

    @Override
    public int getItemCount() {
        // A null lines list counts as zero rows.
        return lines == null ? 0 : lines.size();
    }

    public static class OrderItemHolder extends RecyclerView.ViewHolder {
        public final Context context;
        public final TextView titleText;
        public final TextView variantText;
        public final TextView quantityText;
        public final TextView priceText;
        /** The line's product, when the answer names it. */
        public String productId;

        public OrderItemHolder(View view, Context context) {
            super(view);
            this.context = context;
            titleText = view.findViewById(R.id.orderLineTitle);
            variantText = view.findViewById(R.id.orderLineVariant);
            quantityText = view.findViewById(R.id.orderLineQuantity);
            priceText = view.findViewById(R.id.orderLinePrice);
        }
    }
}
