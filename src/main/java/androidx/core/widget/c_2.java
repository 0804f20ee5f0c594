package androidx.core.widget;

import analytics.ProductListCallback;

/**
 * App code the shrinker placed in this package: a Runnable over a target whose mode picks the
 * action.
 * <ul>
 * <li>1: the target is the basket, whose new checkout has none to resume (CheckoutResultTask); it shows
 * what it has (prices, the loading overlay gone).</li>
 * <li>2: the target is the checkout's address step, whose warning (app/listeners/TaskRunnable 2) was
 * closed: its continue button takes taps again.</li>
 * <li>3: the target is a product list callback whose load failed with GraphQL errors; it gets an
 * empty result.</li>
 * </ul>
 */
public final class c_2 implements Runnable {
    public final Object target;
    public final int mode;

    public c_2(Object target, int mode) {
        this.target = target;
        this.mode = mode;
    }

    @Override
    public void run() {
        switch (mode) {
            case 1:
                ((com.belrito.base.activity.CommonBasketActivity) target).updateCheckoutViews();
                return;
            case 2:
                ((com.belrito.base.fragment.CommonShippingFragment) target).continueButton.setEnabled(true);
                return;
            case 3:
                ((ProductListCallback) target).onProductsLoaded(null, null, null, null, null, 0);
                return;
            // Other modes do nothing.
            default:
        }
    }
}
