package tracking;

/** Builds tracking calls on a base event (baseEvent), whose fields every call starts from. */
public class TrackHelper {
    public final TrackingEvent baseEvent;

    public TrackHelper(TrackingEvent baseEvent) {
        // A null base becomes an empty event, so baseEvent is never null.
        this.baseEvent = baseEvent == null ? new TrackingEvent() : baseEvent;
    }
}
