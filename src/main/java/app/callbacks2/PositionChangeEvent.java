package app.callbacks2;

import com.google.android.exoplayer2.Player;

/**
 * Forwards old and new positions with their reason to one listener.
 */
public final class PositionChangeEvent implements x4.n_2.a_2 {
    public final Player.f_2 newPosition;
    public final Player.f_2 oldPosition;
    public final int reason;

    public PositionChangeEvent(int reason, Player.f_2 oldPosition, Player.f_2 newPosition) {
        this.reason = reason;
        this.oldPosition = oldPosition;
        this.newPosition = newPosition;
    }

    @Override
    public final void invoke(Object obj) {
        int reason = this.reason;
        Player.f_2 oldPosition = this.oldPosition;
        Player.f_2 newPosition = this.newPosition;
        Player.c_2 listener = (Player.c_2) obj;
        // i is called before f, and both get the same reason.
        listener.i(reason);
        listener.f(oldPosition, newPosition, reason);
    }
}
