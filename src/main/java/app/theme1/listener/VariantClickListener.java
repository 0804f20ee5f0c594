/*
 * Opens the customisation screen for the selected variant. When there is no product id or no
 * selected variant, it steers the user back to the variant picker instead.
 */
package app.theme1.listener;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.belrito.base.activity.CustomizeProductDetailActivity;
import com.belrito.theme1.activity.Theme1ProductDetailActivity;

import analytics.AppUtils;
import shop.graphql.EntityId;

public class VariantClickListener implements View.OnClickListener {

    public final String productId;

    public final Theme1ProductDetailActivity activity;

    public VariantClickListener(Theme1ProductDetailActivity activity, String productId) {
        this.activity = activity;
        this.productId = productId;
    }

    @Override
    public void onClick(View view) {
        // With a null or empty product id, or no selected variant, the view scrolls to 100 dp
        // above the variant area and highlights it. For example, a top of 1500 px at density 3
        // scrolls to 1200.
        if (TextUtils.isEmpty(this.productId) || this.activity.selectedVariant == null) {
            this.activity.detailScroll.smoothScrollTo(0, this.activity.variantBackground.getTop() - AppUtils.dpToPx(this.activity.getContext(), 100));
            AppUtils.highlightView(this.activity.variantBackground);
            return;
        }
        Intent intent = new Intent(this.activity, CustomizeProductDetailActivity.class);
        intent.putExtra("productId", this.productId);
        // The variant id is wrapped in an EntityId, passed through decodeId and sent as a string
        // extra.
        intent.putExtra("chooseVariant", String.valueOf(AppUtils.decodeId(new EntityId(this.activity.selectedVariant.getId()))));
        this.activity.startActivity(intent);
    }
}
