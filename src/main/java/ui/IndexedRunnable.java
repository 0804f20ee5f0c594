package ui;

import com.belrito.base.activity.CommonBasketActivity;

/**
 * A UI step whose index picks the action: 3 shows the cart protection's coverage answer (its
 * premium) on the basket screen.
 */
public final class IndexedRunnable implements Runnable {
    public final Object owner;
    public final Object[] args;
    public final int index;

    public IndexedRunnable(Object owner, Object[] args, int index) {
        this.owner = owner;
        this.args = args;
        this.index = index;
    }

    @Override
    public void run() {
        // Other indices do nothing; owner has to be a CommonBasketActivity, and args go to
        // showCoverage as given.
        if (index == 3)
            ((CommonBasketActivity) owner).showCoverage(args);
    }
}
