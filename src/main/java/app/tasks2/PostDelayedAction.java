package app.tasks2;

/**
 * An action run later, once, by DeferredTask's branch 0 under the analytics SDK's crash shield
 * (skipped while marked crashing; what execute throws is reported there).
 */
public interface PostDelayedAction {
    /**
     * Takes and returns nothing, so the action holds whatever state it needs.
     */
    void execute();
}
