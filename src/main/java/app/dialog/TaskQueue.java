package app.dialog;

/** A queue of tasks waiting for an executor. */
public class TaskQueue {

    /** One queued task's entry. */
    public static class Entry<T> {
        public final T value;

        public Entry(T value) {
            // Set once; an entry is never re-pointed.
            this.value = value;
        }
    }
}
