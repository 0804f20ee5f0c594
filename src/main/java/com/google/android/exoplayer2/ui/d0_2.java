package com.google.android.exoplayer2.ui;

/**
 * App code the shrinker placed in this package: a Runnable whose mode picks the action; the
 * target's type depends on the mode. 
 */
public final class d0_2 implements Runnable {
    public final Object target;
    public final int mode;

    public d0_2(Object target, int mode) {
        this.target = target;
        this.mode = mode;
    }

    @Override
    public void run() {
        // Only mode 4 is valid here; every other mode throws IllegalStateException. With a null
        // target, mode 4 does nothing.
        switch (mode) {
            case 4:
                // Runs the follow-up action of a dismissed dialog, if any.
                if (target != null)
                    ((Runnable) target).run();
                return;
            default:
                throw new IllegalStateException("d0_2 mode " + mode);
        }
    }
}
