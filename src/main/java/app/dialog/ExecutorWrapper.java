package app.dialog;

import java.util.concurrent.Executor;

/** An executor that queued tasks are handed to (ProductOpenTask 0 runs a delegated task on it). */
public class ExecutorWrapper<K, V> {
    public final Executor executor;

    public ExecutorWrapper(Executor executor) {
        // Fixed at construction; handed tasks run on that executor's threads.
        this.executor = executor;
    }
}
