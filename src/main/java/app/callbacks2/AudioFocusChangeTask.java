/*
 * Handles one audio focus change for an AudioFocusManager listener. The constructor captures the
 * listener and the change code, and run reaches the outer AudioFocusManager through the listener
 * and calls its methods according to the code.
 */
package app.callbacks2;

import com.google.android.exoplayer2.AudioFocusManager;

import java.util.Objects;

public final class AudioFocusChangeTask implements Runnable {
    public final int focusChange;
    public final AudioFocusManager.a_2 owner;

    public AudioFocusChangeTask(AudioFocusManager.a_2 owner, int focusChange) {
        this.owner = owner;
        this.focusChange = focusChange;
    }

    @Override
    public final void run() {
        AudioFocusManager.a_2 listener = this.owner;
        int focusChange = this.focusChange;
        AudioFocusManager audioFocusManager = listener.this$0;
        Objects.requireNonNull(audioFocusManager);
        // -3 and -2 are AudioManager's transient-loss codes. -2 always takes the first branch; -3
        // takes it only when d is non-null and its a equals 1.
        if (focusChange == -3 || focusChange == -2) {
            if (focusChange == -2 || (audioFocusManager.d != null && audioFocusManager.d.a == 1)) {
                audioFocusManager.b(0);
                audioFocusManager.d(2);
                return;
            } else {
                audioFocusManager.d(3);
                return;
            }
        }
        // After the loss cases, only 1 (focus gain) and -1 (permanent loss) are handled; any other
        // code logs a warning tagged AudioFocusManager.
        if (focusChange != -1) {
            if (focusChange != 1) {
                HandlerProvider.logWarning(38, "Unknown focus change type: ", focusChange, "AudioFocusManager");
                return;
            }
            audioFocusManager.d(1);
            audioFocusManager.b(1);
            return;
        }
        audioFocusManager.b(-1);
        audioFocusManager.a();
    }
}
