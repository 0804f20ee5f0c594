package app.callbacks2;

import com.google.android.exoplayer2.Player;

/**
 * Forwards a media item and its reason to one listener, which must be a Player.Listener.
 */
public final class MediaItemEvent implements com.google.android.exoplayer2.util.ListenerSet.Event {
    public final com.google.android.exoplayer2.MediaItem mediaItem;
    public final int reason;

    public MediaItemEvent(com.google.android.exoplayer2.MediaItem mediaItem, int reason) {
        this.mediaItem = mediaItem;
        this.reason = reason;
    }

    @Override
    public final void invoke(Object obj) {
        com.google.android.exoplayer2.MediaItem mediaItem = this.mediaItem;
        int reason = this.reason;
        ((Player.Listener) obj).onMediaItemTransition(mediaItem, reason);
    }
}
