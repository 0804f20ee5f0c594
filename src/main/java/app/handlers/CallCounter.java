package app.handlers;

/** A shared holder several callbacks read and update: a counter of pending calls, or a value. */
public class CallCounter {
    /**
     * Untyped, so readers cast it; ServiceCompletionRunnable expects an AtomicInteger here.
     */
    public Object count;
    public Object value;
}
