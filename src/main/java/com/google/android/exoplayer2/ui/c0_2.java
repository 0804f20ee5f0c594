package com.google.android.exoplayer2.ui;

import app.callbacks3.ReviewCallback;

/**
 * App code the shrinker placed in this package: a Runnable whose mode picks the action. Mode 4
 * answers "YES" to a retry callback (start-up is run again).
 */
public final class c0_2 implements Runnable {
    public final Object target;
    public final int mode;

    public c0_2(Object target, int mode) {
        this.target = target;
        this.mode = mode;
    }

    @Override
    public void run() {
        switch (mode) {
            case 4:
                ((ReviewCallback) target).onConfirm("YES");
                return;
            case 9:
                // Runs the follow-up action of a dismissed dialog, if any.
                if (target != null)
                    ((Runnable) target).run();
                return;
            default:
                throw new IllegalStateException("c0_2 mode " + mode);
        }
    }
}
