/*
 * Carries one flag and forwards it in two ways: to gu.a together with a string, or to a player
 * listener as the shuffle-mode-enabled value, depending on which interface is used to call it.
 */
package app.callbacks2;

import com.google.android.exoplayer2.Player;
import com.uxcam.internals.gu;

public final class BooleanOptionHandler implements com.google.android.exoplayer2.util.ListenerSet.Event, gu.ab_2 {
    public final boolean enabled;

    public BooleanOptionHandler(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public void a(String str) {
        gu.a(this.enabled, str);
    }

    @Override
    public void invoke(Object obj) {
        ((Player.Listener) obj).onShuffleModeEnabledChanged(this.enabled);
    }
}
