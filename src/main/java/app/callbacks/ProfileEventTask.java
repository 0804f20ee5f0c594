/*
 * Stateless Runnable that posts a new ShowcaseEvent to the default EventBus; callers can reuse the
 * shared INSTANCE.
 */
package app.callbacks;

import org.greenrobot.eventbus.EventBus;
import events.ShowcaseEvent;

public final class ProfileEventTask implements Runnable {
    public static final ProfileEventTask INSTANCE = new ProfileEventTask();

    @Override
    public final void run() {
        EventBus.getDefault().post(new ShowcaseEvent());
    }
}
