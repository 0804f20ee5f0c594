/*
 * Opens a photo screen for the adapter's product at the stored image position, finding the
 * activity class by the key showPhoto. When no class is found, the click does nothing. The screen
 * is started for a result with request code 1, so the outcome returns to the adapter's activity.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

import analytics.AppUtils;

import com.belrito.base.adapter.ProductDetailImagePagerAdapter;

import java.util.Objects;

public final class PhotoClickListener implements View.OnClickListener {
    public final ProductDetailImagePagerAdapter adapter;
    public final int position;

    public PhotoClickListener(ProductDetailImagePagerAdapter productDetailImagePagerAdapter, int position) {
        this.adapter = productDetailImagePagerAdapter;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        ProductDetailImagePagerAdapter productDetailImagePagerAdapter = this.adapter;
        int position = this.position;
        Objects.requireNonNull(productDetailImagePagerAdapter);
        Class activityClass = AppUtils.findActivityClass("showPhoto", false);
        if (activityClass != null) {
            Intent intent = new Intent(productDetailImagePagerAdapter.activity, activityClass);
            intent.putExtra("productId", productDetailImagePagerAdapter.product.getProductId());
            intent.putExtra("position", position);
            // Pricing is left out: price is an empty string and salePrice is null.
            intent.putExtra("price", "");
            intent.putExtra("salePrice", (String) null);
            productDetailImagePagerAdapter.activity.startActivityForResult(intent, 1);
        }
    }
}
