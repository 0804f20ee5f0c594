/*
 * A listener-set event that hands the snapshot's playWhenReady flag to each Player.Listener's
 * onPlayWhenReadyChanged. The stored int is passed as the reason argument, even though it is named
 * index.
 */
package app.callbacks2;

import com.google.android.exoplayer2.Player;

public final class IndexChangeEvent implements com.google.android.exoplayer2.util.ListenerSet.Event {
    public final int index;
    public final PlaybackInfo state;

    public IndexChangeEvent(PlaybackInfo playbackInfo, int index) {
        this.state = playbackInfo;
        this.index = index;
    }

    @Override
    public final void invoke(Object obj) {
        PlaybackInfo playbackInfo = this.state;
        int index = this.index;
        ((Player.Listener) obj).onPlayWhenReadyChanged(playbackInfo.playWhenReady, index);
    }
}
