/*
 * Runnable that either starts checkout from the given basket activity or shows the order success
 * dialog, chosen only by the showError flag captured at construction.
 */
package app.callbacks3;

import com.belrito.base.activity.CommonBasketActivity;

import analytics.AlertHelper;

public final class BasketRefreshRunnable implements Runnable {
    public final CommonBasketActivity activity;

    public final boolean showError;
    public final boolean webCheckout;

    public BasketRefreshRunnable(CommonBasketActivity activity, boolean showError, boolean webCheckout) {
        this.activity = activity;
        this.showError = showError;
        this.webCheckout = webCheckout;
    }

    @Override
    public void run() {
        CommonBasketActivity basketActivity = this.activity;
        boolean error = this.showError;
        boolean checkout = this.webCheckout;

        // With showError false, checkout starts and webCheckout is passed through; with it true,
        // no checkout starts and the success dialog gets an ActionRunnable with code 0 bound to
        // the same activity.
        if (!error) {
            basketActivity.startCheckout(basketActivity, checkout);
        } else {
            new AlertHelper(basketActivity.getActivityContext())
                .showOrderSuccessDialog(new ActionRunnable(basketActivity, 0));
        }
    }
}
