package app.tasks;

/** Why the analytics SDK's event queue is flushed (the SDK's own FlushReason, which is internal to it). */
public enum FlushReason {
    /**
     * Names must match the SDK's constants, since AppEventQueue.flush converts by name.
     */
    EXPLICIT, TIMER, SESSION_CHANGE, PERSISTED_EVENTS, EVENT_THRESHOLD, EAGER_FLUSHING_EVENT
}
