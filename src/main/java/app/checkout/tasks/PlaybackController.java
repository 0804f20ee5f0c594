package app.checkout.tasks;

import playback.Timeline;

/**
 * A media period being prepared: once its source reports a timeline (MultiActionRunnable 0), the
 * position, whether it is dynamic and its state are kept, its listener is told, and a period not
 * yet prepared completes its preparation (ActivityActionRunnable 0 also completes it).
 */
public class PlaybackController {
    public Timeline timeline;
    /** Set while a timeline of its own is pending; the reported one is then replaced by a placeholder. */
    public Object pendingTimeline;
    public long positionUs;
    /** -1 when no seek is pending. */
    public long pendingSeekUs = -1;
    public boolean isDynamic;
    public int periodState;
    public Object listener;
    public boolean isPrepared;

    /**
     * Calling this again leaves the period prepared; nothing else changes.
     */
    public void completePrepare() {
        isPrepared = true;
    }
}
