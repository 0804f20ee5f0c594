/*
 * Puts four actions behind one Runnable so they can be posted or delayed like any other task. The
 * target's type depends on the code, and code 1 does not use the target at all.
 */
package app.callbacks3;

import analytics.AlertHelper;
import analytics.AppUtils;
import events.ShowcaseEvent;
import com.belrito.base.activity.CommonBasketActivity;
import com.belrito.base.fragment.CommonShippingFragment;

/**
 * Action codes:
 *   0     – reloads the basket and its summary
 *   1     – signs out and posts a ShowcaseEvent
 *   2     – shows the no-internet alert for the shipping fragment
 *   other – runs the target Runnable, if any
 */
public final class DeferredActionRunnable implements Runnable {
    public final int action;
    public final Object target;

    
    public DeferredActionRunnable(Object target, int action) {
        this.action = action;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.action) {

            case 0: {
                CommonBasketActivity target = (CommonBasketActivity) this.target;
                target.loadBasket();
                target.updateBasketSummary();
                break;
            }
            case 1: {
                // Sign-out is called before the ShowcaseEvent is posted, so that order holds for
                // anything reacting to the event.
                AppUtils.signOut();
                org.greenrobot.eventbus.EventBus.getDefault().post(new ShowcaseEvent());
                break;
            }
            case 2: {
                CommonShippingFragment target2 = (CommonShippingFragment) this.target;
                // The dialog's retry action is a FragmentTaskRunnable on the same fragment with
                // code 1. The remaining arguments are passed as true and null.
                new AlertHelper(target2.getBaseActivity()).showNoInternetDialog(new FragmentTaskRunnable(target2, 1), true, null);
                break;
            }
            default: {
                Runnable runnable = (Runnable) this.target;
                // Unlike the other codes, this one accepts a null target; in that case the call
                // does nothing.
                if (runnable != null) {
                    runnable.run();
                }
            }
        }
    }
}
