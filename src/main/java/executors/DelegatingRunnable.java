package executors;

import app.dialog.TaskQueue;

/** Runs a queued task for its queue entry (ProductOpenTask 0 hands it to the queue's executor). */
public final class DelegatingRunnable implements Runnable {
    public final Runnable task;
    public final TaskQueue.Entry<?> entry;
    public final int type;

    public DelegatingRunnable(Runnable task, TaskQueue.Entry<?> entry, int type) {
        this.task = task;
        this.entry = entry;
        this.type = type;
    }

    /**
     * Runs only the task itself; entry and type are carried along for whoever inspects this
     * runnable.
     */
    @Override
    public void run() {
        task.run();
    }
}
