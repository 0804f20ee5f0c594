/*
 * Delivers results to two screens. Mode 0 restores a checkout on the basket screen; mode 1 fills
 * the recommended products section of a product detail screen. Each constructor fixes the mode and
 * the payload type its branch casts to: a string for restoreCheckout, or an Object[] whose first
 * slot holds the product list.
 */
package app.callbacks3;

import android.view.View;

import com.belrito.base.activity.CommonBasketActivity;
import com.belrito.base.adapter.RecommendedProductsAdapter;
import com.belrito.theme1.activity.Theme1ProductDetailActivity;

import java.util.ArrayList;
import java.util.Iterator;

import analytics.BasketUtils;
import io.realm.Realm;
import io.realm.RealmList;
import model.Product;
import app.R;

/**
 * Helper recommended runnable
 */
public final class RecommendedRunnable implements Runnable {

    public final int mode;
    public final Object target;
    public final Object payload;
    public final boolean flag;

    public RecommendedRunnable(CommonBasketActivity commonBasketActivity,
                               String str, boolean z) {
        this.mode = 0;
        this.target = commonBasketActivity;
        this.payload = str;
        this.flag = z;
    }

    public RecommendedRunnable(Theme1ProductDetailActivity theme1ProductDetailActivity,
                               boolean z, Object[] objArr) {
        this.mode = 1;
        this.target = theme1ProductDetailActivity;
        this.flag = z;
        this.payload = objArr;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                final CommonBasketActivity basketActivity = (CommonBasketActivity) this.target;
                final String str =  (String) this.payload;
                final boolean z = this.flag;
                basketActivity.restoreCheckout(str, z);
                break;
            default:
                final Theme1ProductDetailActivity detailActivity = (Theme1ProductDetailActivity) this.target;
                boolean x0 = this.flag;
                final Object[] objArr = (Object[]) this.payload;
                // Only a success flag with a non-empty list shows the section; a failure or an
                // empty list both hide the whole recommended container.
                if (x0) {
                    final RealmList realmList = (RealmList) objArr[0];
                    if (realmList.size() != 0) {
                        detailActivity.recommendedTitle.setVisibility(View.VISIBLE);
                        detailActivity.relatedProductsRecycler.setVisibility(View.VISIBLE);
                        detailActivity.noRecommendedView.setVisibility(View.GONE);
                        final ArrayList list = new ArrayList();
                        // The results are copied into a plain list before being appended to the
                        // adapter.
                        list.addAll(realmList);
                        final RecommendedProductsAdapter relatedProductsAdapter = detailActivity.recommendedProductsAdapter;
                        // Scans only the products already in the adapter, before the new ones are
                        // added, and sets hasMissingProducts at the first id absent from the local
                        // store. For example, with [A, B, C] where B is absent, the scan stops at
                        // B and C is never checked.
                        final Iterator iterator = relatedProductsAdapter.products.iterator();
                        while (true) {
                            if (!iterator.hasNext()) {
                                break;
                            } else if (BasketUtils.findProduct(Realm.getDefaultInstance(), ((Product) iterator.next()).getId()) == null) {
                                relatedProductsAdapter.hasMissingProducts = true;
                                break;
                            }
                        }
                        // New results are appended rather than swapped in, so repeated runs add to
                        // what the adapter holds; notifyDataSetChanged redraws the whole list.
                        relatedProductsAdapter.products.addAll(list);
                        relatedProductsAdapter.notifyDataSetChanged();
                        return;
                    }
                    detailActivity.findViewById(R.id.recommendedLy).setVisibility(View.GONE);
                    return;
                }
                detailActivity.findViewById(R.id.recommendedLy).setVisibility(View.GONE);
        }
    }
}
