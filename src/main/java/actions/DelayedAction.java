package actions;

import app.callbacks3.ReviewCallback;

/**
 * A Runnable whose mode picks the action: 1 answers "YES" to a retry callback (start-up is run
 * again).
 */
public final class DelayedAction implements Runnable {
    public final Object target;
    public final int mode;

    public DelayedAction(Object target, int mode) {
        this.target = target;
        this.mode = mode;
    }

    @Override
    public void run() {
        switch (mode) {
            case 1:
                ((ReviewCallback) target).onConfirm("YES");
                return;
            default:
                throw new IllegalStateException("DelayedAction mode " + mode);
        }
    }
}
