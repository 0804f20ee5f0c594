/*
 * Mute button for an ExoPlayer: each click flips the volume between 0 and 1 and loads the matching
 * icon into imageView, using the container's context.
 */
package analytics;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.google.android.exoplayer2.ExoPlayer;

import transition.Transitions;

import app.R;

import t.d_2;
import t.h_2;

import z.b_2;

public final class MuteToggleClickListener implements View.OnClickListener {
    public final ExoPlayer player;
    public final ViewGroup container;
    public final ImageView imageView;

    @Override
    public final void onClick(View view) {
        ExoPlayer player = this.player;
        ViewGroup container = this.container;
        ImageView imageView2 = this.imageView;
        // Toggle between muted and full volume, then show the matching button icon
        player.setVolume(player.getVolume() > 0.0f ? 0.0f : 1.0f);
        d_2 requestBuilder = h_2.i(container.getContext())
                .i(player.getVolume() > 0.0f ? R.drawable.video_unmute_btn : R.drawable.video_mute_btn);
        requestBuilder.animate(Transitions.DEFAULT);
        requestBuilder.B = b_2.ALL;
        requestBuilder.e(imageView2);
    }

    public MuteToggleClickListener(ExoPlayer player, ViewGroup container, ImageView imageView) {
        this.player = player;
        this.container = container;
        this.imageView = imageView;
    }

}
