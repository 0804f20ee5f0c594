/*
 * Toggles the video showcase's sound on each tap: an audible player is silenced, a silent one is
 * set to full volume, and the icon is switched to match.
 */
package analytics;

import android.view.View;
import android.widget.ImageView;

import com.google.android.exoplayer2.ExoPlayer;

import app.R;

/** The video showcase's volume button: mutes or unmutes the player and shows the matching icon. */
public final class VolumeClickListener implements View.OnClickListener {
    public final ExoPlayer player;
    public final View itemView;
    public final ImageView icon;

    public VolumeClickListener(ExoPlayer player, View itemView, ImageView icon) {
        this.player = player;
        this.itemView = itemView;
        this.icon = icon;
    }

    @Override
    public void onClick(View view) {
        // True while the player is audible at any volume, so a tap sets 0 and shows
        // video_mute_btn; a volume of 0 goes back to 1.
        boolean muted = player.getVolume() > 0;
        player.setVolume(muted ? 0f : 1f);
        icon.setImageResource(muted ? R.drawable.video_mute_btn : R.drawable.video_unmute_btn);
    }
}
