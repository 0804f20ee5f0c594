/*
 * Stateless runnable, shared through its single static instance, that posts a new CartRefreshEvent
 * to the default EventBus each time it runs.
 */
package app.callbacks;

import com.belrito.base.fragment.BaseListFragment;

import events.CartRefreshEvent;

public final class CartEventTask implements Runnable {
    public final static CartEventTask instance = new CartEventTask();

    @Override
    public final void run() {
        String str = BaseListFragment.TAG;
        org.greenrobot.eventbus.EventBus.getDefault()
                .post(new CartRefreshEvent());
    }
}
