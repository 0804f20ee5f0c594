/*
 * Starts a product video when its tile is tapped. External videos open in a separate activity by
 * URL; others are played in place on the given ExoPlayer after an event tells the image pager to
 * hide.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

import com.belrito.base.activity.ExternalVideoActivity;
import com.belrito.base.adapter.ProductDetailImagePagerAdapter;
import com.belrito.base.model.Media;

import events.ImagePagerHideEvent;

public class ProductVideoClickListener implements View.OnClickListener {
    public final ProductDetailImagePagerAdapter adapter;
    public final Media media;
    public final com.google.android.exoplayer2.ExoPlayer player;


    public ProductVideoClickListener(ProductDetailImagePagerAdapter adapter, Media media, com.google.android.exoplayer2.ExoPlayer player) {
        this.adapter = adapter;
        this.media = media;
        this.player = player;
    }

    @Override
    public void onClick(View v) {
            // A null media type is treated as an in-place video.
            if (media.getMediaType() != null && media.getMediaType().equals("EXTERNAL_VIDEO")) {
                Intent intent = new Intent(adapter.context, ExternalVideoActivity.class);
                intent.putExtra("url", media.getUrl());
                adapter.context.startActivity(intent);
            } else {

                // prepare() is called on every tap before playback is requested.
                player.prepare();
                org.greenrobot.eventbus.EventBus.getDefault().post(new ImagePagerHideEvent());

                // If the current position is at or past the duration, as after the video has
                // ended, playback rewinds to the start so the tap replays it.
                if (player.getDuration() <= player.getCurrentPosition()) {
                    player.seekTo(0L);
                }
                player.setPlayWhenReady(true);
            }
    }
}
