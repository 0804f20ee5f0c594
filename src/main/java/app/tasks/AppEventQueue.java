package app.tasks;

/** The analytics SDK's app event queue (internal to the SDK): flushing sends the queued events. */
public final class AppEventQueue {
    private AppEventQueue() {
    }

    public static void flush(FlushReason reason) {
        // Converted by constant name, so each FlushReason here needs an SDK constant of the same
        // name, or valueOf throws.
        com.facebook.appevents.AppEventQueue.flush(com.facebook.appevents.FlushReason.valueOf(reason.name()));
    }
}
