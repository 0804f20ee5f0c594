package handlers;

import androidx.recyclerview.widget.RecyclerView;

import com.belrito.base.adapter.CommonBasketAdapter2;
import com.belrito.base.view.BelritoTextView;

import java.util.ArrayList;

import analytics.ProductMapper;
import api.ApiModels;
import app.listeners.FeaturedProductsRunnable;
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

    /**
     * Fills the row on the calling thread, so this must be called on the UI thread; holder must be
     * a FeaturedProductHolder, as it is cast.
     */
    @Override
    public void onResult(boolean success, Object... results) {
        // An empty list rather than null, so the runnable always gets a list and collapses the
        // row.
        ArrayList<Product> products = new ArrayList<>();
        String title = null;
        // Any other result shape leaves no products and a null title.
        if (success && results != null && results.length > 0 && results[0] instanceof ApiModels.QueryResponse) {
            ApiModels.CollectionData collection = ((ApiModels.QueryResponse) results[0]).getCollection();
            if (collection != null) {
                title = collection.getTitle();
                // A collection without products keeps its title but fills nothing.
                if (collection.getProducts() != null)
                    products.addAll(ProductMapper.toProducts(collection.getProducts().getEdges()));
            }
        }
        // the code's own runnable sets the title (when there is one) and fills the row
        new FeaturedProductsRunnable(adapter, products, title, titleView, (CommonBasketAdapter2.FeaturedProductHolder) holder).run();
    }
}
