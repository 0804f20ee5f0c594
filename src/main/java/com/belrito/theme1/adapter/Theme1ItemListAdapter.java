package com.belrito.theme1.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.belrito.base.adapter.BaseListAdapter;
import com.belrito.base.view.BelritoTextView;
import com.belrito.base.view.ShopneyFavoriteView;

import java.util.ArrayList;

import analytics.AppUtils;
import analytics.BasketUtils;
import app.callbacks3.ProductDetailCallback;
import app.shopify.SessionInitializer;
import io.realm.Realm;
import shop.graphql.EntityId;
import app.R;
import images.ImageLoader;
import model.Product;

/** The product grid of theme 1's product lists: a card per product (image, favorite heart, title, price); a tap opens the product. */
public class Theme1ItemListAdapter extends BaseListAdapter<Theme1ItemListAdapter.ItemHolder> {
    public final Context context;
    public ArrayList<Product> items;
    /** Where the list comes from ("CATEGORY", "SEARCH", "FAVORITES", ...). */
    public final String source;

    public Theme1ItemListAdapter(Context context, ArrayList<Product> items, String source) {
        this.context = context;
        this.items = items;
        this.source = source;
    }

    /** Appends a page of products to the list. */
    @SuppressWarnings("unchecked")
    public void addItems(java.util.List products) {
        // A null list is created on the first page.
        if (items == null)
            items = new ArrayList<>();
        if (products != null)
            items.addAll(products);
    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    @NonNull
    @Override
    public ItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Every card is an ItemListHolder, which the cast in onBindViewHolder relies on.
        return new ItemListHolder(LayoutInflater.from(context).inflate(R.layout.item_product_theme1, parent, false), this);
    }

    @Override
    public void onBindViewHolder(@NonNull ItemHolder holder, int position) {
        Product product = items.get(position);
        holder.title.setText(product.getTitle());
        // The product's price text, when present, wins over the formatted price.
        holder.price.setText(!TextUtils.isEmpty(product.getPriceText()) ? product.getPriceText()
                : AppUtils.formatPrice(product.getCurrency(), product.getPrice()));
        // A missing image URL shows the placeholder instead.
        if (!TextUtils.isEmpty(product.getImageUrl()))
            ImageLoader.with(context).load(product.getImageUrl()).into(holder.image);
        else
            ImageLoader.with(context).load(R.drawable.no_product_icon).into(holder.image);
        holder.itemView.setOnClickListener(v -> AppUtils.openProduct(context, product, 0, new String[]{""}, source));
        ItemListHolder card = (ItemListHolder) holder;
        // Holders are recycled, so the card's product and heart are set on every bind.
        card.item = product;
        card.favoriteView.setFavorite(product.isFavorite());
        // the heart: the product is fetched and stored first (ProductDetailCallback hands the answer to the card)
        card.favoriteView.setOnClickListener(v -> {
            AlertDialog dialog = AppUtils.createProgressDialog(context);
            dialog.show();
            // The heart changes only in the callback, after the product is fetched.
            SessionInitializer.fetchProductDetail(new EntityId(AppUtils.toProductId(product.getId())), new ProductDetailCallback(card, dialog));
        });
    }

    public static class ItemHolder extends RecyclerView.ViewHolder {
        public final ImageView image;
        public final BelritoTextView title;
        public final BelritoTextView price;

        public ItemHolder(@NonNull View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.productIv);
            title = itemView.findViewById(R.id.productTitleTv);
            price = itemView.findViewById(R.id.productPriceTv);
        }
    }

    /** A card holder that knows its adapter and product, for listeners that open the product (ActivityClickListener), and its heart. */
    public static class ItemListHolder extends ItemHolder {
        public final Theme1ItemListAdapter adapter;
        public Product item;
        public final ShopneyFavoriteView favoriteView;

        public ItemListHolder(@NonNull View itemView, Theme1ItemListAdapter adapter) {
            super(itemView);
            this.adapter = adapter;
            favoriteView = itemView.findViewById(R.id.productFavoriteLv);
            favoriteView.setAnimation("favorite.json");
        }

        /** The heart's fetch answered: the progress closes, and the stored product's favorite flips once it is stored. */
        public void wishListStatusUpdated(AlertDialog dialog, boolean success) {
            // The progress closes even when the fetch failed.
            dialog.dismiss();
            model.Product stored = BasketUtils.findProduct(Realm.getDefaultInstance(), item.getId());
            // A failed fetch, or a product not found in the store, leaves the heart unchanged.
            if (success && stored != null)
                favoriteView.setFavorite(AppUtils.toggleFavorite(stored));
        }
    }

    /** Empties the list (a refresh replaces the pages loaded so far). */
    public void clear() {
        // A null list is left as it is.
        if (items != null)
            items.clear();
    }
}
