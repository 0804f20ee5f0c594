package events;

/** Bus event carrying one flag (EventPostRunnable posts it with false). */
public class FlagEvent {
    public final boolean flag;

    /**
     * Whoever posts the event decides what the flag means.
     */
    public FlagEvent(boolean flag) {
        this.flag = flag;
    }
}
