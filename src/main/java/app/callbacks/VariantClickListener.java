/*
 * Opens the product detail screen for the quick-add sheet's product with the selected variant
 * preselected. When the product id is empty or no variant is selected, it instead posts a runnable
 * built from this listener and code 7 to the sheet's root view after 200 ms.
 */
package app.callbacks;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.belrito.base.activity.CustomizeProductDetailActivity;
import com.belrito.base.fragment.QuickAddToCartBottomSheetFragment;

import shop.graphql.EntityId;
import analytics.AppUtils;

public class VariantClickListener implements View.OnClickListener {
    public final QuickAddToCartBottomSheetFragment fragment;
    public final String productId;

    public VariantClickListener(QuickAddToCartBottomSheetFragment fragment, String productId) {
        this.fragment = fragment;
        this.productId = productId;
    }

    @Override
    public void onClick(View v) {
        if ((TextUtils.isEmpty(productId) || fragment.product.selectedVariant == null)) {
            fragment.rootView.postDelayed(
                    new com.google.android.exoplayer2.ui.c0_2(this, 7),
                    200);
        } else {
            Intent intent = new Intent(fragment.getContext(), CustomizeProductDetailActivity.class);
            intent.putExtra("productId", productId);
            // The variant's id is wrapped in an EntityId and turned into a variant id by AppUtils
            // before being sent as text under "chooseVariant".
            intent.putExtra("chooseVariant", String.valueOf(AppUtils.getVariantId(new EntityId(fragment.product.selectedVariant.getId()))));
            fragment.startActivity(intent);
        }
    }
}
