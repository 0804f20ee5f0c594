package app.callbacks2;

import com.google.android.exoplayer2.Player;

/**
 * Forwards a media item and its reason to one listener, which must be a Player.c_2.
 */
public final class MediaItemEvent implements x4.n_2.a_2 {
    public final com.google.android.exoplayer2.p_2 mediaItem;
    public final int reason;

    public MediaItemEvent(com.google.android.exoplayer2.p_2 mediaItem, int reason) {
        this.mediaItem = mediaItem;
        this.reason = reason;
    }

    @Override
    public final void invoke(Object obj) {
        com.google.android.exoplayer2.p_2 mediaItem = this.mediaItem;
        int reason = this.reason;
        ((Player.c_2) obj).U(mediaItem, reason);
    }
}
