package app.checkout.tasks;

/** Told when a PlaybackController's timeline changes (MultiActionRunnable 0). */
public interface TimelineChangeHandler {
    /**
     * Positions are in microseconds, as in PlaybackController.
     */
    void onTimelineChanged(long positionUs, boolean hasDuration, boolean isDynamic);
}
