/*
 * Opens the product list for a showcase category when loadProducts is true and does nothing
 * otherwise. It builds QueryOptions from the featured flag and sort key, then announces the
 * category on EventBus. Next it packs the options, showcase id, source "SHOWCASE" and category id
 * into a Bundle. Finally it replaces the activity's container with a product fragment tagged
 * "showcase".
 */
package analytics;

import android.os.Bundle;
import android.util.ArrayMap;

import com.belrito.base.activity.BelritoBaseActivity;
import com.belrito.base.fragment.BaseFragment;

import java.util.Objects;

import api.ApiModels;
import bundles.BundleBuilder;
import org.greenrobot.eventbus.EventBus;
import events.CategorySelectedEvent;
import io.realm.Realm;
import model.QueryOptions;
import app.R;

public final class ShowcaseProductsTask implements Runnable {
    public final ShowcaseBuilder presenter;
    public final boolean loadProducts;
    public final boolean featured;
    public final String sortKey;
    public final String categoryId;

    @Override
    public final void run() {
        ShowcaseBuilder presenter = this.presenter;
        boolean loadProducts = this.loadProducts;
        boolean featured = this.featured;
        String sortKey = this.sortKey;
        String categoryId = this.categoryId;
        // The null check runs before the flag check, so a null presenter throws even when nothing
        // would load.
        Objects.requireNonNull(presenter);
        if (loadProducts) {
            QueryOptions options = new QueryOptions();
            options.featured = featured;
            options.sortKey = ApiModels.CollectionSortKey.fromGraphQl(sortKey);
            options.setSelected(false);
            // The category must exist in the default Realm: if findCategory returns null, getId
            // throws before any fragment is created.
            EventBus.getDefault().post(new CategorySelectedEvent(ProductRepository.findCategory(Realm.getDefaultInstance(), categoryId).getId()));
            BundleBuilder builder = new BundleBuilder();
            ((ArrayMap) builder.values).put("sortKey", options);
            ((ArrayMap) builder.values).put("showcaseId", presenter.showcaseId);
            ((ArrayMap) builder.values).put("from", "SHOWCASE");
            ((ArrayMap) builder.values).put("categoryId", categoryId);
            Bundle args = builder.build();
            // The cast requires presenter.activity to be a BelritoBaseActivity, because
            // replaceFragment is called on it.
            BelritoBaseActivity activity = (BelritoBaseActivity) presenter.activity;
            BaseFragment fragment = AppUtils.createFragment(ContentTypes.ContentType.PRODUCT.toString(), true, activity, args);
            activity.replaceFragment(R.id.container, activity, fragment, "showcase", (short) 0);
        }
    }

    public ShowcaseProductsTask(ShowcaseBuilder presenter, boolean loadProducts, boolean featured, String sortKey, String categoryId) {
        this.presenter = presenter;
        this.loadProducts = loadProducts;
        this.featured = featured;
        this.sortKey = sortKey;
        this.categoryId = categoryId;
    }
}
