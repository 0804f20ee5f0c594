/*
 * A listener-set event that stores one repeat mode and passes it unchanged to onRepeatModeChanged
 * whenever the set invokes it.
 */
package app.callbacks2;

import com.google.android.exoplayer2.Player;

public final class RepeatModeChangeEvent implements com.google.android.exoplayer2.util.ListenerSet.Event {
    public final int repeatMode;

    public RepeatModeChangeEvent(int repeatMode) {
        this.repeatMode = repeatMode;
    }

    @Override
    public final void invoke(Object obj) {
        // obj must be a Player.Listener or the cast throws.
        int repeatMode = this.repeatMode;
        ((Player.Listener) obj).onRepeatModeChanged(repeatMode);
    }
}
