/*
 * Posts a new RefreshFilterEvent on the default event bus each time it runs; CartLoadRunnable
 * schedules the shared instance 150 ms after loading filters.
 */
package app.callbacks3;

import org.greenrobot.eventbus.EventBus;
import uievents.RefreshFilterEvent;

/**
 * Helper runnable for the post delay event
 */
public final class PostEventRunnable implements Runnable {

    public static final PostEventRunnable instance = new PostEventRunnable();

    @Override
    public final void run() {
        final RefreshFilterEvent event = new RefreshFilterEvent();
        final EventBus eventBus = EventBus.getDefault();
        eventBus.post(event);
    }
}
