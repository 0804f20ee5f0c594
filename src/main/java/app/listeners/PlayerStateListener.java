/*
 * Drives the visible state of a product video from ExoPlayer callbacks. When playback starts, the
 * poster and placeholder are hidden; on any playing change, the controls bar is shown. When
 * playback ends, the poster returns and the controls are hidden. Only the four views given to the
 * constructor are held.
 */
package app.listeners;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.google.android.exoplayer2.MediaMetadata;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.PlayerView;
import com.belrito.base.adapter.ProductDetailImagePagerAdapter;

/**
 * Updates the poster, placeholder and controls (full screen, sound) of a product video from player callbacks; the
 * other callbacks do nothing.
 */
public class PlayerStateListener implements Player.Listener {

    /**
     * Poster image over the video; hidden when playback starts and shown again when it ends.
     */
    public final ImageView posterView;
    /**
     * Controls bar, shown on any playing change and hidden at the end.
     */
    public final RelativeLayout videoControls;
    /**
     * Placeholder image; this class only hides it and never shows it again.
     */
    public final ImageView placeholderView;
    /**
     * Player view whose built-in controller is set to hide on touch.
     */
    public final PlayerView playerView;

    public PlayerStateListener(ProductDetailImagePagerAdapter adapter, ImageView posterView, RelativeLayout videoControls, ImageView placeholderView, PlayerView playerView) {
        this.posterView = posterView;
        this.videoControls = videoControls;
        this.placeholderView = placeholderView;
        this.playerView = playerView;
    }

    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        // At the end of playback the poster is shown again and the controls are hidden.
        if(playbackState == Player.STATE_ENDED){
            // The end state arrives through this older two-argument callback. The newer
            // onPlaybackStateChanged below is empty, so removing this override would stop the end
            // handling.
            posterView.setVisibility(View.VISIBLE);
            videoControls.setVisibility(View.GONE);
        }
    }

    @Override
    public void onIsPlayingChanged(boolean isPlaying) {
        // A pause does not bring the poster or placeholder back; only the ended state restores the
        // poster.
        if(isPlaying){
            placeholderView.setVisibility(View.GONE);
            posterView.setVisibility(View.GONE);
        }
        // This runs for both true and false, so the controls show from the first start on, also
        // when playback stops.
        playerView.setControllerHideOnTouch(true);
        videoControls.setVisibility(View.VISIBLE);
    }

    /**
     * This and the remaining callbacks are empty; start and end are handled only by the two
     * methods above.
     */
    @Override
    public void onMediaMetadataChanged(MediaMetadata metadata) {}

    @Override
    public void onShuffleModeEnabledChanged(boolean value) {}

    @Override
    public void onEvents(Player player, Player.Events events) {}

    public void K(com.google.android.exoplayer2.source.TrackGroupArray groups, com.google.android.exoplayer2.trackselection.TrackSelectionArray selections) {}

    @Override
    public void onTrackSelectionParametersChanged(com.google.android.exoplayer2.trackselection.TrackSelectionParameters parameters) {}

    @Override
    public void onMediaItemTransition(com.google.android.exoplayer2.MediaItem item, int reason) {}

    @Override
    public void onPlayWhenReadyChanged(boolean value, int reason) {}

    @Override
    public void onPositionDiscontinuity(Player.PositionInfo oldPosition, Player.PositionInfo newPosition, int reason) {}

    @Override
    public void onTracksChanged(com.google.android.exoplayer2.Tracks value) {}

    @Override
    public void onPlaybackSuppressionReasonChanged(int value) {}

    @Override
    public void onLoadingChanged(boolean value) {}

    @Override
    public void onPositionDiscontinuity(int value) {}

    @Override
    public void onPlayerErrorChanged(PlaybackException error) {}

    @Override
    public void onPlaybackParametersChanged(com.google.android.exoplayer2.PlaybackParameters value) {}

    @Override
    public void onIsLoadingChanged(boolean value) {}

    @Override
    public void onRenderedFirstFrame() {}

    @Override
    public void onRepeatModeChanged(int repeatMode) {}

    @Override
    public void onPlayerError(PlaybackException error) {}

    @Override
    public void onAvailableCommandsChanged(Player.Commands commands) {}

    @Override
    public void onTimelineChanged(com.google.android.exoplayer2.Timeline timeline, int reason) {}

    /**
     * Left empty; the ended state is caught in onPlayerStateChanged instead, so logic added here
     * would run alongside it.
     */
    @Override
    public void onPlaybackStateChanged(int value) {}
}
