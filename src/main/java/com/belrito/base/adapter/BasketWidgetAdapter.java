/*
 * Feeds a horizontal RecyclerView from the caller's product list, which is kept by reference
 * rather than copied. Each card shows the product's title, a price and an image. The tap action is
 * chosen on every bind. A product found in the local Realm store by its id gets a
 * BasketItemClickListener. Any other product goes through fetchAndOpen, which blocks the screen
 * with a progress dialog. It then hands the dialog and the holder to BasketDialogListener, which
 * handles the fetch answer.
 */
package com.belrito.base.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.belrito.base.view.BelritoTextView;

import java.util.List;

import analytics.AppUtils;
import app.R;
import app.listeners.BasketItemClickListener;
import images.ImageLoader;
import model.Product;

/** A horizontal row of product cards under the basket (favorites, recently viewed, featured); a tap opens the product. */
public class BasketWidgetAdapter extends RecyclerView.Adapter<BasketWidgetAdapter.BasketWidgetHolder> {
    public final Context context;
    /**
     * Shared with the caller, so a change made outside must be followed by a notify call, or the
     * counts seen by RecyclerView and by getItemCount drift apart.
     */
    public final List<Product> products;

    public BasketWidgetAdapter(Context context, List<Product> products) {
        this.context = context;
        this.products = products;
    }

    @Override
    public int getItemCount() {
        return products.size();
    }

    @NonNull
    @Override
    public BasketWidgetHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated against parent with attachToRoot false, so the card takes the parent's layout
        // params while RecyclerView does the attaching itself.
        return new BasketWidgetHolder(LayoutInflater.from(context).inflate(R.layout.item_basket_widget, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull BasketWidgetHolder holder, int position) {
        Product product = products.get(position);
        // The click listeners read the product from the holder later, so it is reset on each bind;
        // otherwise a recycled holder would open the product it showed before.
        holder.product = product;
        holder.name.setText(product.getTitle());
        // A ready-made price text wins, and only an empty or null one falls back to formatting the
        // currency and the numeric price.
        holder.price.setText(!TextUtils.isEmpty(product.getPriceText()) ? product.getPriceText()
                : AppUtils.formatPrice(product.getCurrency(), product.getPrice()));
        // A null or empty URL loads the bundled placeholder, so a recycled card never keeps the
        // previous product's picture.
        if (!TextUtils.isEmpty(product.getImageUrl()))
            ImageLoader.with(context).load(product.getImageUrl()).into(holder.image);
        else
            ImageLoader.with(context).load(R.drawable.no_product_icon).into(holder.image);
        // a stored product (favourites, recently viewed) opens at once; one that is not (a featured collection's) is fetched first
        holder.itemView.setOnClickListener(analytics.BasketUtils.findProduct(io.realm.Realm.getDefaultInstance(), product.getProductId()) != null
                ? new BasketItemClickListener(this, holder) : v -> fetchAndOpen(holder));
    }

    public static class BasketWidgetHolder extends RecyclerView.ViewHolder {
        public final ImageView image;
        public final BelritoTextView name;
        public final BelritoTextView price;
        public Product product;

        public BasketWidgetHolder(@NonNull View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.widgetProductIv);
            name = itemView.findViewById(R.id.widgetProductNameTv);
            price = itemView.findViewById(R.id.widgetProductPriceTv);
        }

        public Product getProduct() {
            return product;
        }
    }

    /**
     * Fetches and stores the holder's product behind a loading dialog; BasketDialogListener then
     * closes the dialog and, when the product is stored, opens it.
     */
    public void fetchAndOpen(BasketWidgetHolder holder) {
        // The dialog cannot be cancelled, so it stays up until BasketDialogListener closes it.
        android.app.AlertDialog dialog = new android.app.AlertDialog.Builder(context).setView(new android.widget.ProgressBar(context)).setCancelable(false).show();
        // The product id is wrapped as an EntityId for the detail fetch; the listener gets the
        // adapter, the dialog and the holder whose product was tapped.
        app.shopify.SessionInitializer.fetchProductDetail(new shop.graphql.EntityId(holder.getProduct().getProductId()),
                new app.listeners.BasketDialogListener(this, dialog, holder));
    }
}
