package results;

/** Takes a query's two results; both are null when there is nothing to hand over (ReviewTask). */
public interface ResultConsumer {
    /**
     * Implementations must handle both arguments being null.
     */
    void accept(Object first, Object second);
}
