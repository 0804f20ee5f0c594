/*
 * A shared, stateless runnable that posts a FlagEvent carrying false on the default EventBus each
 * time it runs.
 */
package app.listeners;

import events.FlagEvent;

public final class EventPostRunnable implements Runnable {
    public static final EventPostRunnable INSTANCE = new EventPostRunnable();

    @Override // java.lang.Runnable
    public final void run() {
        org.greenrobot.eventbus.EventBus.getDefault().post(new FlagEvent(false));
    }
}
