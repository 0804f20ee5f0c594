/*
 * After a successful load step, looks up the list fragment's collection in the default Realm. If
 * found, it requests one page of products by collection id, sort option, page number and page
 * size. The result goes to a ListResultCallback2. A false result changes nothing, including the
 * progress view.
 */
package app.callbacks;

import io.realm.Realm;

import android.view.View;

import com.belrito.base.fragment.BaseListFragment;

import java.util.Objects;

import analytics.BasketUtils;
import analytics.BooleanCallback;
import model.Collection2;
import app.shopify.ListRequest;

public final class ListLoadCallback implements BooleanCallback {
    public final BaseListFragment fragment;
    public final View progress;
    public final boolean reset;

    public ListLoadCallback(BaseListFragment listFragment, View progress, boolean resetList) {
        this.fragment = listFragment;
        this.progress = progress;
        this.reset = resetList;
    }

    @Override
    public final void onResult(boolean success) {
        BaseListFragment listFragment = this.fragment;
        View progress = this.progress;
        boolean reset = this.reset;
        String str = BaseListFragment.TAG;
        Objects.requireNonNull(listFragment);
        if (success) {
            progress.setVisibility(View.GONE);
            Realm realm = Realm.getDefaultInstance();
            try {
                Collection2 collection = BasketUtils.findCollection(realm, listFragment.collectionId);
                if (collection != null) {
                    String domain = ListRequest.buildUrl(collection.getId(), listFragment.sortOption, listFragment.pageNumber, analytics.AppUtils.getPageSize());
                    // Progress is hidden first and shown again only when a request starts, so a
                    // missing collection leaves it hidden.
                    progress.setVisibility(View.VISIBLE);
                    ListRequest.execute(domain, new ListResultCallback2(listFragment, progress, reset));
                }
            } finally {
                // Realm instances are reference-counted per thread, so the instance opened above
                // is closed in finally even if the lookup or request setup throws.
                realm.close();
            }
        }
    }
}
