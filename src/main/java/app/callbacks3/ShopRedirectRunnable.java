/*
 * Holds two shared instances. postEventTask (mode 0) posts a RefreshFilterEvent on the default
 * bus. redirectTask (any other mode) opens a fixed store address and then finishes the screen held
 * in SessionInitializer.context.
 */
package app.callbacks3;

import android.app.Activity;

import analytics.AppUtils;
import app.shopify.SessionInitializer;
import org.greenrobot.eventbus.EventBus;
import uievents.RefreshFilterEvent;

/**
 * Helper runnable that posts a refresh event or opens the store site
 */
public final class ShopRedirectRunnable implements Runnable {

    public static final ShopRedirectRunnable redirectTask= new ShopRedirectRunnable(1);

    public static final ShopRedirectRunnable postEventTask =
            new ShopRedirectRunnable(0);

    public final int mode;

    public ShopRedirectRunnable(int mode) {
        this.mode = mode;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                final RefreshFilterEvent event = new RefreshFilterEvent();
                final EventBus eventBus = EventBus.getDefault();
                eventBus.post(event);
                break;
            default:
                // SessionInitializer.context must be an Activity here, since it is cast to one and
                // finished right after the address is opened.
                AppUtils.openUrl(SessionInitializer.context, "https://app.storefront.example");
                ((Activity) SessionInitializer.context).finish();
        }
    }
}
