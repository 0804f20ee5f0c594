package com.belrito.base.activity;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.belrito.base.model.Media;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.ui.PlayerView;

import app.R;
import app.callbacks3.ActivityClickListener3;
import app.callbacks3.PlayerOverlayListener;
import images.ImageLoader;

/**
 * Plays a showcase or product video full screen (Theme1ProductDetailActivity's VideoOpenEvent):
 * the "media" from "media_position" (ms). The overlay (a shutter, the poster as artwork, the play
 * button) follows the player (PlayerOverlayListener); the play button rewinds a finished video and
 * plays (ActivityClickListener3 3); the close button hands the position reached back to the
 * product page (MultiActionClickListener 4).
 */
public class VideoFullscreenActivity extends BelritoBaseActivity {
    /**
     * Released in onDestroy; it must not be used after that.
     */
    public ExoPlayer player;
    /**
     * Whether playback was on when the activity stopped, so onStart resumes only a video that was
     * playing.
     */
    private boolean resumePlayback;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_fullscreen);
        // The "media" extra is required: with none, the getPreviewUrl call below fails.
        Media media = (Media) getIntent().getSerializableExtra("media");
        PlayerView playerView = findViewById(R.id.video_player);
        ImageView artwork = findViewById(R.id.video_artwork);
        ImageView play = findViewById(R.id.video_play);
        ImageLoader.with(this).load(media.getPreviewUrl()).into(artwork);
        player = new ExoPlayer.Builder(this).build();
        playerView.setPlayer(player);
        // The listener is added before the media is set, so the overlay sees the first state
        // changes.
        player.addListener(new PlayerOverlayListener(findViewById(R.id.video_overlay), findViewById(R.id.video_shutter), artwork, playerView, play));
        // The start position is in milliseconds; without the extra, the video starts from 0.
        player.setMediaItem(MediaItem.fromUri(media.getUrl()), getIntent().getLongExtra("media_position", 0L));
        player.prepare();
        // Playback starts on its own once prepared and buffered.
        player.setPlayWhenReady(true);
        play.setOnClickListener(new ActivityClickListener3(this, 3));
        findViewById(R.id.video_close).setOnClickListener(new app.callbacks3.MultiActionClickListener(this, 4));
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (resumePlayback) {
            // Cleared so a later start after a stop while paused does not resume playback.
            resumePlayback = false;
            player.play();
        }
    }

    @Override
    protected void onStop() {
        // Read before pause(), which clears playWhenReady and would always record false.
        resumePlayback = player.getPlayWhenReady();
        player.pause();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Frees the player's decoders and resources once the activity is gone.
        player.release();
        super.onDestroy();
    }
}
