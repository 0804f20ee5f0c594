package analytics;

/**
 * Runs the wrapped task only when it is non-null.
 */
public final class NullSafeRunnable implements Runnable {

    public final Runnable task;

    public NullSafeRunnable(Runnable task) {
        this.task = task;
    }

    @Override
    public final void run() {
        // A null task makes run a no-op instead of throwing.
        if (this.task != null) {
            this.task.run();
        }
    }
}
