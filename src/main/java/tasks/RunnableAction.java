package tasks;

/**
 * A Runnable whose mode picks the action; the target's type depends on the mode. Mode 5 runs the
 * target Runnable (a dialog's follow-up action), if any.
 */
public final class RunnableAction implements Runnable {
    public final Object target;
    public final int mode;

    public RunnableAction(Object target, int mode) {
        this.target = target;
        this.mode = mode;
    }

    @Override
    public void run() {
        switch (mode) {
            case 5:
                // A missing follow-up is allowed; a target that is not a Runnable throws
                // ClassCastException.
                if (target != null)
                    ((Runnable) target).run();
                return;
            default:
                throw new IllegalStateException("RunnableAction mode " + mode);
        }
    }
}
