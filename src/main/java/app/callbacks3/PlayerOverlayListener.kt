/*
 * Keeps a video overlay's views in step with an ExoPlayer instance: once playback starts the
 * shutter and artwork images are hidden and the overlay and control views are shown, while
 * reaching the ended state hides the overlay. The listener holds only the views passed to it and
 * keeps no state of its own. Every other player callback is overridden with an empty body, so
 * those events leave the views unchanged.
 */
package app.callbacks3

import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout

import com.google.android.exoplayer2.MediaMetadata
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.Timeline
import com.google.android.exoplayer2.ui.PlayerView

import com.google.android.exoplayer2.source.TrackGroupArray
import com.google.android.exoplayer2.trackselection.TrackSelectionArray
import com.google.android.exoplayer2.trackselection.TrackSelectionParameters

class PlayerOverlayListener(
    val overlayLayout: RelativeLayout,
    val shutterView: ImageView,
    val artworkView: ImageView,
    val playerView: PlayerView,
    val controlsView: ImageView
) : Player.Listener {

    override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
        // 4 is the "ended" playback state
        if (playbackState == 4) {
            // Only the overlay is hidden here; the shutter, artwork and controls keep whatever
            // visibility they had.
            overlayLayout.visibility = View.GONE
        }
    }

    override fun onMediaMetadataChanged(mediaMetadata: MediaMetadata) {
    }

    override fun onEvents(player: Player, events: Player.Events) {
    }

    override fun onTrackSelectionParametersChanged(error: TrackSelectionParameters) {
    }

    override fun onMediaItemTransition(mediaItem: com.google.android.exoplayer2.MediaItem?, reason: Int) {
    }

    override fun onTracksChanged(tracks: com.google.android.exoplayer2.Tracks) {
    }

    override fun onLoadingChanged(isLoading: Boolean) {
    }

    override fun onPlaybackParametersChanged(state: com.google.android.exoplayer2.PlaybackParameters) {
    }

    override fun onAvailableCommandsChanged(playbackParameters: Player.Commands) {
    }

    override fun onPlaybackStateChanged(repeatMode: Int) {
    }

    override fun onShuffleModeEnabledChanged(shuffleModeEnabled: Boolean) {
    }

    override fun onPositionDiscontinuity(reason: Int) {
    }

    fun K(trackGroups: TrackGroupArray?, trackSelections: TrackSelectionArray?) {
    }

    override fun onPlayerErrorChanged(error: PlaybackException?) {
    }

    override fun onPositionDiscontinuity(oldPosition: Player.PositionInfo, newPosition: Player.PositionInfo, reason: Int) {
    }

    override fun onRenderedFirstFrame() {
    }

    override fun onPlaybackSuppressionReasonChanged(reason: Int) {
    }

    override fun onIsLoadingChanged(isPlaying: Boolean) {
    }

    override fun onPlayWhenReadyChanged(playWhenReady: Boolean, playbackState: Int) {
    }

    override fun onRepeatModeChanged(repeatMode: Int) {
    }

    override fun onTimelineChanged(timeline: Timeline, reason: Int) {
    }

    override fun onPlayerError(error: PlaybackException) {
    }

    /**
     * Runs on both transitions: the shutter and artwork are hidden only when playing starts, but
     * the overlay and controls are made visible whether playing starts or stops, and nothing here
     * hides them again.
     */
    override fun onIsPlayingChanged(isPlaying: Boolean) {
        if(isPlaying){
            shutterView.visibility = View.GONE
            artworkView.visibility = View.GONE
        }
        // Set on every call, so from then on a touch on the player view can hide its controller.
        playerView.controllerHideOnTouch = true
        overlayLayout.visibility = View.VISIBLE
        controlsView.visibility = View.VISIBLE
    }
}
