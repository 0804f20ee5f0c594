package app.callbacks2;

import com.google.android.exoplayer2.Player;

/**
 * Forwards only playbackError from the stored state.
 */
public final class PlaybackStateEvent implements x4.n_2.a_2 {
    public final PlaybackInfo state;

    public PlaybackStateEvent(PlaybackInfo playbackInfo) {
        this.state = playbackInfo;
    }

    @Override
    public final void invoke(Object obj) {
        PlaybackInfo playbackInfo = this.state;
        ((Player.c_2) obj).i0(playbackInfo.playbackError);
    }
}
