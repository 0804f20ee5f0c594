/*
 * A listener-set event that carries a discontinuity reason along with the old and new positions;
 * invoke casts its argument to Player.Listener and calls both onPositionDiscontinuity overloads.
 */
package app.callbacks2;

import com.google.android.exoplayer2.Player;

public final class PositionChangeEvent implements com.google.android.exoplayer2.util.ListenerSet.Event {
    public final Player.PositionInfo newPosition;
    public final Player.PositionInfo oldPosition;
    public final int reason;

    public PositionChangeEvent(int reason, Player.PositionInfo oldPosition, Player.PositionInfo newPosition) {
        this.reason = reason;
        this.oldPosition = oldPosition;
        this.newPosition = newPosition;
    }

    @Override
    public final void invoke(Object obj) {
        int reason = this.reason;
        Player.PositionInfo oldPosition = this.oldPosition;
        Player.PositionInfo newPosition = this.newPosition;
        Player.Listener listener = (Player.Listener) obj;
        // The reason-only overload runs first, then the three-argument one, so a listener
        // overriding both receives the same event twice.
        listener.onPositionDiscontinuity(reason);
        listener.onPositionDiscontinuity(oldPosition, newPosition, reason);
    }
}
