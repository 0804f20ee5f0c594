package app.callbacks3

import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout

import com.google.android.exoplayer2.MediaMetadata
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.a0_2
import com.google.android.exoplayer2.ui.PlayerView

import app.checkout.tasks.j0_2
import v4.j_2
import v4.l_2

/**
 * Player listener that reveals the overlay once playback starts and hides it again when playback
 * ends; every other callback is deliberately a no-op.
 */
class PlayerOverlayListener(
    val overlayLayout: RelativeLayout,
    val shutterView: ImageView,
    val artworkView: ImageView,
    val playerView: PlayerView,
    val controlsView: ImageView
) : Player.c_2 {

    override fun M(playWhenReady: Boolean, playbackState: Int) {
        // 4 is the "ended" playback state
        if (playbackState == 4) {
            // Hiding the whole overlay on end removes the shutter, artwork and controls together.
            overlayLayout.visibility = View.GONE
        }
    }

    override fun B(mediaMetadata: MediaMetadata) {
    }

    override fun F(player: Player, events: Player.d_2) {
    }

    override fun S(error: l_2?) {
    }

    override fun U(mediaItem: com.google.android.exoplayer2.p_2?, reason: Int) {
    }

    override fun f0(tracks: com.google.android.exoplayer2.t_2?) {
    }

    override fun h(isLoading: Boolean) {
    }

    override fun m(state: com.google.android.exoplayer2.b0_2?) {
    }

    override fun q(playbackParameters: Player.b_2?) {
    }

    override fun y(repeatMode: Int) {
    }

    override fun E(shuffleModeEnabled: Boolean) {
    }

    override fun i(reason: Int) {
    }

    override fun K(trackGroups: j0_2?, trackSelections: j_2?) {
    }

    override fun i0(error: PlaybackException?) {
    }

    override fun f(oldPosition: Player.f_2, newPosition: Player.f_2, reason: Int) {
    }

    override fun o() {
    }

    override fun g(reason: Int) {
    }

    override fun n(isPlaying: Boolean) {
    }

    override fun d0(playWhenReady: Boolean, playbackState: Int) {
    }

    override fun onRepeatModeChanged(repeatMode: Int) {
    }

    override fun v(timeline: a0_2?, reason: Int) {
    }

    override fun p(error: PlaybackException?) {
    }

    /**
     * The shutter and artwork are only hidden when playing is true, but the overlay and controls
     * are shown on any change, including a pause.
     */
    override fun k0(isPlaying: Boolean) {
        if(isPlaying){
            shutterView.visibility = View.GONE
            artworkView.visibility = View.GONE
        }
        // Tapping the player hides the controller from now on.
        playerView.controllerHideOnTouch = true
        overlayLayout.visibility = View.VISIBLE
        controlsView.visibility = View.VISIBLE
    }
}
