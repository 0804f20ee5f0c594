/*
 * Opens the product media at the stored pager position in Google's Scene Viewer in AR-only mode,
 * by starting a VIEW intent from the adapter's activity.
 */
package app.listeners;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.belrito.base.adapter.ProductDetailImagePagerAdapter;
import com.belrito.base.model.Media;

import java.util.Objects;

public final class ArClickListener implements View.OnClickListener {
    public final ProductDetailImagePagerAdapter adapter;
    public final int position;

    public ArClickListener(ProductDetailImagePagerAdapter productDetailImagePagerAdapter, int position) {
        this.adapter = productDetailImagePagerAdapter;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        ProductDetailImagePagerAdapter productDetailImagePagerAdapter = this.adapter;
        int position = this.position;
        // A missing adapter fails here, before any intent is built.
        Objects.requireNonNull(productDetailImagePagerAdapter);
        Intent intent = new Intent("android.intent.action.VIEW");
        // The media URL goes in the file query parameter, and mode is fixed to ar_only.
        intent.setData(Uri.parse("https://arvr.google.com/scene-viewer/1.0").buildUpon().appendQueryParameter("file", ((Media) productDetailImagePagerAdapter.product.getMediaList().get(position)).getUrl()).appendQueryParameter("mode", "ar_only").build());
        productDetailImagePagerAdapter.activity.startActivity(intent);
    }
}
