package handlers;

import android.text.TextUtils;

import androidx.recyclerview.widget.RecyclerView;

import com.belrito.base.adapter.CommonBasketAdapter2;
import com.belrito.base.view.BelritoTextView;

import java.util.ArrayList;

import analytics.ProductMapper;
import api.ApiModels;
import app.shopify.ResultCallback;
import model.Product;

/**
 * Fills the basket's featured row from the featured collection query's answer (on the UI thread):
 * the collection's title and its products. A failed query or a missing collection leaves the row
 * without products, which collapses it.
 */
public final class FeaturedWidgetCallback implements ResultCallback {
    public final CommonBasketAdapter2 adapter;
    public final BelritoTextView titleView;
    public final RecyclerView.ViewHolder holder;

    public FeaturedWidgetCallback(CommonBasketAdapter2 adapter, BelritoTextView titleView, RecyclerView.ViewHolder holder) {
        this.adapter = adapter;
        this.titleView = titleView;
        this.holder = holder;
    }

    @Override
    public void onResult(boolean success, Object... results) {
        ArrayList<Product> products = new ArrayList<>();
        if (success && results != null && results.length > 0 && results[0] instanceof ApiModels.QueryResponse) {
            ApiModels.CollectionData collection = ((ApiModels.QueryResponse) results[0]).getCollection();
            if (collection != null) {
                if (!TextUtils.isEmpty(collection.getTitle()))
                    titleView.setText(collection.getTitle());
                if (collection.getProducts() != null)
                    products.addAll(ProductMapper.toProducts(collection.getProducts().getEdges()));
            }
        }
        adapter.bindBasketWidget(products, holder.itemView);
    }
}
