/*
 * Chooses how to play the product media at the stored position. Media whose type is exactly
 * EXTERNAL_VIDEO opens in ExternalVideoActivity with its URL as the url extra. Any other type, or
 * no type, is posted on the default EventBus as a VideoOpenEvent starting at position 0.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

import com.belrito.base.activity.ExternalVideoActivity;
import com.belrito.base.adapter.ProductDetailImagePagerAdapter;
import com.belrito.base.model.Media;

import events.VideoOpenEvent;
import org.greenrobot.eventbus.EventBus;

public final class ExternalVideoClickListener implements View.OnClickListener {
    public final ProductDetailImagePagerAdapter adapter;
    public final int position;

    public ExternalVideoClickListener(ProductDetailImagePagerAdapter productDetailImagePagerAdapter, int position) {
        this.adapter = productDetailImagePagerAdapter;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        ProductDetailImagePagerAdapter productDetailImagePagerAdapter = this.adapter;
        int position = this.position;
        // The null check comes first so equals is never called on a null type; such media takes
        // the event path.
        if (((Media) productDetailImagePagerAdapter.product.getMediaList().get(position)).getMediaType() == null || !((Media) productDetailImagePagerAdapter.product.getMediaList().get(position)).getMediaType().equals("EXTERNAL_VIDEO")) {
            VideoOpenEvent videoOpenEvent = new VideoOpenEvent();
            videoOpenEvent.media = (Media) productDetailImagePagerAdapter.product.getMediaList().get(position);
            // 0L starts from the beginning, unlike the paused player's position sent by
            // PlayerClickListener.
            videoOpenEvent.position = 0L;
            EventBus.getDefault().post(videoOpenEvent);
            return;
        }
        Intent intent = new Intent(productDetailImagePagerAdapter.activity, ExternalVideoActivity.class);
        intent.putExtra("url", ((Media) productDetailImagePagerAdapter.product.getMediaList().get(position)).getUrl());
        productDetailImagePagerAdapter.activity.startActivity(intent);
    }
}
