/*
 * A listener-set event that hands the snapshot's playbackError to each Player.Listener through
 * onPlayerErrorChanged.
 */
package app.callbacks2;

import com.google.android.exoplayer2.Player;

public final class PlaybackStateEvent implements com.google.android.exoplayer2.util.ListenerSet.Event {
    public final PlaybackInfo state;

    public PlaybackStateEvent(PlaybackInfo playbackInfo) {
        this.state = playbackInfo;
    }

    @Override
    public final void invoke(Object obj) {
        PlaybackInfo playbackInfo = this.state;
        ((Player.Listener) obj).onPlayerErrorChanged(playbackInfo.playbackError);
    }
}
