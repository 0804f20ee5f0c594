package com.belrito.base.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.belrito.base.model.Media;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.ui.PlayerView;

import java.util.ArrayList;
import java.util.List;

import app.R;
import images.ImageLoader;
import model.Product;

/**
 * The product detail's media pager: one page per media item of the product, an image or an
 * inline video. players holds, by page position, the video player of each video page (null for
 * the other pages).
 */
public class ProductDetailImagePagerAdapter extends PagerAdapter {
    public final Activity activity;
    public final Context context;
    public final Product product;
    public final List<Media> mediaList;
    public final ArrayList<ExoPlayer> players = new ArrayList<>();

    public ProductDetailImagePagerAdapter(Activity activity, Product product) {
        this.activity = activity;
        this.context = activity;
        this.product = product;
        this.mediaList = product.getMediaList() != null ? product.getMediaList() : new ArrayList<>();
        for (int i = 0; i < mediaList.size(); i++)
            players.add(null);
    }

    @Override
    public int getCount() {
        return mediaList.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        Media media = mediaList.get(position);
        View page = LayoutInflater.from(context).inflate(R.layout.item_product_detail_media, container, false);
        ImageView image = page.findViewById(R.id.media_image);
        PlayerView playerView = page.findViewById(R.id.video_player);
        if ("Video".equals(media.getType())) {
            image.setVisibility(View.GONE);
            playerView.setVisibility(View.VISIBLE);
            ExoPlayer player = players.get(position);
            if (player == null) {
                player = new ExoPlayer.Builder(context).build();
                player.setMediaItem(MediaItem.fromUri(media.getUrl()));
                players.set(position, player);
            }
            playerView.setPlayer(player);
        } else {
            playerView.setVisibility(View.GONE);
            ImageLoader.with(context).load(media.getUrl()).into(image);
            image.setOnClickListener(new app.listeners.PhotoClickListener(this, position));
        }
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    /** Pauses every video player (the screen is leaving the foreground). */
    public void pausePlayers() {
        for (ExoPlayer player : players) {
            if (player != null)
                player.setPlayWhenReady(false);
        }
    }

    // Members are added below this line as the screens and tasks that use them come in.
}
