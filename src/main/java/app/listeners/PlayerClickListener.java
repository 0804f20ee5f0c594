/*
 * Pauses an inline video player and posts a VideoOpenEvent on the default EventBus carrying the
 * player view, the media and the playback position.
 */
package app.listeners;

import android.view.View;

import com.google.android.exoplayer2.ui.PlayerView;
import com.belrito.base.model.Media;

import events.VideoOpenEvent;
import org.greenrobot.eventbus.EventBus;

public final class PlayerClickListener implements View.OnClickListener {
    public final com.google.android.exoplayer2.ExoPlayer player;
    public final PlayerView playerView;
    public final Media media;

    public PlayerClickListener(PlayerView playerView, Media media, com.google.android.exoplayer2.ExoPlayer player) {
        this.playerView = playerView;
        this.media = media;
        this.player = player;
    }

    @Override
    public final void onClick(View view) {
        PlayerView playerView = this.playerView;
        Media media = this.media;
        com.google.android.exoplayer2.ExoPlayer player = this.player;
        VideoOpenEvent videoOpenEvent = new VideoOpenEvent(playerView);
        videoOpenEvent.media = media;
        // The player is paused before its position is read, so the event holds the exact point
        // where inline playback stopped.
        player.pause();
        videoOpenEvent.position = player.getCurrentPosition();
        EventBus.getDefault().post(videoOpenEvent);
    }
}
