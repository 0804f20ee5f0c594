package analytics;

/** Event keys; callers read eventKey only to have the class loaded before they go on. */
public final class EventKeys {
    public static final int eventKey = 0;

    /**
     * Private: only the static field is used, and no instance is made.
     */
    private EventKeys() {
    }
}
