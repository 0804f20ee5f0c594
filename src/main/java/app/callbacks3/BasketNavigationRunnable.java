/*
 * Looks up the activity class for the "basket" screen through AppUtils.getActivityClass when run,
 * and passes it with the stored context to n_2.a.
 */
package app.callbacks3;

import android.content.Context;

import analytics.AppUtils;

public final class BasketNavigationRunnable implements Runnable {
    public final Context context;

    public BasketNavigationRunnable(Context context) {
        this.context = context;
    }

    @Override
    public final void run() {
        androidx.constraintlayout.core.state.n_2.a(this.context,
                AppUtils.getActivityClass("basket", false));
    }
}
