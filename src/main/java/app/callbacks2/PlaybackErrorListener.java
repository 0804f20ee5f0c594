/*
 * Reacts to every source and timeline callback the same way: it ignores both arguments and calls
 * f(22) on the n field of player.d. player.d must be a k_2, or the cast throws.
 */
package app.callbacks2;

public final class PlaybackErrorListener implements i4.p_2.b_2 {
    public final com.google.android.exoplayer2.r_2 player;

    public PlaybackErrorListener(com.google.android.exoplayer2.r_2 player) {
        this.player = player;
    }

    @Override
    public final void a(i4.p_2 source, com.google.android.exoplayer2.a0_2 timeline) {
        ((com.google.android.exoplayer2.k_2) this.player.d).n.f(22);
    }
}
