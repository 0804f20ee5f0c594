package com.belrito.base.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import analytics.AppUtils;
import model.Product;

/** A row of product cards (recommended or recently viewed products); a tap opens the product. */
public class RecommendedProductsAdapter extends RecyclerView.Adapter<TextRowHolder> {
    public final Context context;
    public final ArrayList<Product> products;
    /** Set when a listed product is not in the local store. */
    public boolean hasMissingProducts;

    public RecommendedProductsAdapter(Context context, ArrayList<Product> products) {
        this.context = context;
        // The list is held as given, not copied, so the caller's later changes show here once the
        // adapter is notified.
        this.products = products;
    }

    @NonNull
    @Override
    public TextRowHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new TextRowHolder(parent);
    }

    @Override
    public void onBindViewHolder(@NonNull TextRowHolder holder, int position) {
        Product product = products.get(position);
        holder.text.setText(product.getTitle());
        // The product is captured per bind, so a recycled row opens the product it shows now.
        holder.itemView.setOnClickListener(v -> {
            Intent intent = new Intent(context, AppUtils.getActivityClass("productDetail", true));
            intent.putExtra("productId", product.getId());
            // The detail screen gets a list holding only this product, at position 0, rather than
            // the whole row.
            intent.putExtra("productIdList", new String[]{product.getId()});
            intent.putExtra("position", 0);
            context.startActivity(intent);
        });
    }

    @Override
    public int getItemCount() {
        return products.size();
    }

    /** A card of this row, knowing its adapter (ProductOpenRunnable opens the card's product from it). */
    public static class RecommendedProductHolder extends RecyclerView.ViewHolder {
        public final RecommendedProductsAdapter adapter;

        public RecommendedProductHolder(RecommendedProductsAdapter adapter, android.view.View itemView) {
            super(itemView);
            this.adapter = adapter;
        }
    }
}
