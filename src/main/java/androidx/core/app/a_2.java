package androidx.core.app;

import app.callbacks3.ReviewCallback;

/**
 * App code the shrinker placed in this package: a Runnable whose mode picks the action. Mode 3
 * answers "YES" to a retry callback (start-up is run again).
 */
public final class a_2 implements Runnable {
    public final Object target;
    public final int mode;

    public a_2(Object target, int mode) {
        this.target = target;
        this.mode = mode;
    }

    @Override
    public void run() {
        switch (mode) {
            case 3:
                ((ReviewCallback) target).onConfirm("YES");
                return;
            // Only mode 3 exists; any other mode throws.
            default:
                throw new IllegalStateException("a_2 mode " + mode);
        }
    }
}
