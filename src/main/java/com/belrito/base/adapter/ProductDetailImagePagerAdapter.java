package com.belrito.base.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.belrito.base.model.Media;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.PlayerView;

import java.util.ArrayList;
import java.util.List;

import app.R;
import images.ImageLoader;
import model.Product;

/**
 * The product detail's media pager: one page per media item of the product, an image, an
 * inline video or a 3D model (AR). players holds, by page position, the video player of each video page (null for
 * the other pages).
 */
public class ProductDetailImagePagerAdapter extends PagerAdapter {
    public final Activity activity;
    public final Context context;
    public final Product product;
    public final List<Media> mediaList;
    /**
     * Holds one null per media item, so players.get(position) and players.set(position) in
     * instantiateItem never go out of range. Its size stays equal to getCount().
     */
    public final ArrayList<ExoPlayer> players = new ArrayList<>();

    public ProductDetailImagePagerAdapter(Activity activity, Product product) {
        this.activity = activity;
        this.context = activity;
        this.product = product;
        // A product without a media list gets an empty list: the pager has zero pages rather than
        // failing on a null list.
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
        // instantiateItem returns the page view itself as its key, so a page matches its key only
        // by identity.
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        Media media = mediaList.get(position);
        // Not attached on inflate: the page is added to the container further down, as a
        // PagerAdapter's instantiateItem has to do itself.
        View page = LayoutInflater.from(context).inflate(R.layout.item_product_detail_media, container, false);
        ImageView image = page.findViewById(R.id.media_image);
        PlayerView playerView = page.findViewById(R.id.video_player);
        if ("Video".equals(media.getType())) {
            // The poster (the preview image) and the play button cover the player until playback
            // starts; the controls (full screen, sound) show from then on (PlayerStateListener).
            ImageView play = page.findViewById(R.id.video_play);
            RelativeLayout controls = page.findViewById(R.id.video_controls);
            ImageView mute = page.findViewById(R.id.video_mute);
            playerView.setVisibility(View.VISIBLE);
            ImageLoader.with(context).load(media.getPreviewUrl()).into(image);
            // A position's player is built once and kept when the page is destroyed. A page swiped
            // away and back gets the same player, with its media item and playback position.
            ExoPlayer player = players.get(position);
            if (player == null) {
                player = new ExoPlayer.Builder(context).build();
                player.setMediaItem(MediaItem.fromUri(media.getUrl()));
                players.set(position, player);
            }
            playerView.setPlayer(player);
            // Each call adds a new listener bound to this page's views. The tag is how destroyItem
            // finds it again; otherwise listeners for dead pages would pile up on the kept player.
            Player.Listener listener = new app.listeners.PlayerStateListener(this, image, controls, play, playerView);
            player.addListener(listener);
            page.setTag(listener);
            play.setVisibility(View.VISIBLE);
            play.setOnClickListener(new app.listeners.ProductVideoClickListener(this, media, player));
            page.findViewById(R.id.video_fullscreen).setOnClickListener(new app.listeners.PlayerClickListener(playerView, media, player));
            mute.setOnClickListener(new analytics.MuteToggleClickListener(player, (ViewGroup) page, mute));
        } else if ("ExternalVideo".equals(media.getType())) {
            // An external video shows its poster and a play button; a tap opens it (ExternalVideoActivity).
            ImageView play = page.findViewById(R.id.video_play);
            playerView.setVisibility(View.GONE);
            ImageLoader.with(context).load(media.getPreviewUrl()).into(image);
            play.setVisibility(View.VISIBLE);
            play.setOnClickListener(new app.listeners.ExternalVideoClickListener(this, position));
        } else if ("Model3d".equals(media.getType())) {
            // A 3D model shows its preview image and an AR button; a tap opens the AR viewer (ArClickListener).
            ImageView ar = page.findViewById(R.id.media_ar);
            playerView.setVisibility(View.GONE);
            ImageLoader.with(context).load(media.getPreviewUrl()).into(image);
            ar.setVisibility(View.VISIBLE);
            ar.setOnClickListener(new app.listeners.ArClickListener(this, position));
        } else {
            playerView.setVisibility(View.GONE);
            // A plain image loads the media URL itself, not the preview URL the other types show.
            ImageLoader.with(context).load(media.getUrl()).into(image);
            image.setOnClickListener(new app.listeners.PhotoClickListener(this, position));
        }
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
        // A video page's player outlives the page: its listener for the page's views goes with it.
        if (((View) object).getTag() instanceof Player.Listener && players.get(position) != null)
            players.get(position).removeListener((Player.Listener) ((View) object).getTag());
    }

    /** Pauses every video player (the screen is leaving the foreground). */
    public void pausePlayers() {
        // Only playWhenReady is cleared. The players are kept, so each resumes from where it
        // stopped.
        for (ExoPlayer player : players) {
            if (player != null)
                player.setPlayWhenReady(false);
        }
    }
}
