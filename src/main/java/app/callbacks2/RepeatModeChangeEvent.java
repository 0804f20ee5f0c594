package app.callbacks2;

import com.google.android.exoplayer2.Player;

/**
 * Delivers one repeat mode change to one listener per invoke call.
 */
public final class RepeatModeChangeEvent implements x4.n_2.a_2 {
    public final int repeatMode;

    public RepeatModeChangeEvent(int repeatMode) {
        this.repeatMode = repeatMode;
    }

    @Override
    public final void invoke(Object obj) {
        // obj must be a Player.c_2 or the cast throws.
        int repeatMode = this.repeatMode;
        ((Player.c_2) obj).onRepeatModeChanged(repeatMode);
    }
}
