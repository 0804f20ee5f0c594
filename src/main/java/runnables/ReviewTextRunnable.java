package runnables;

import com.belrito.base.fragment.CommonReviewFragment;

/**
 * Main-thread text update whose mode picks the target: 2 shows the selected shipping rate's title
 * and price on the checkout review step.
 */
public final class ReviewTextRunnable implements Runnable {
    public final Object target;
    public final String text;
    public final int mode;

    public ReviewTextRunnable(Object target, String text, int mode) {
        this.target = target;
        this.text = text;
        this.mode = mode;
    }

    @Override
    public void run() {
        switch (mode) {
            case 2: {
                CommonReviewFragment fragment = (CommonReviewFragment) target;
                // Each view is checked separately, so a layout that has only one of them still
                // gets updated.
                if (fragment.shippingTitleText != null) {
                    fragment.shippingTitleText.setText(text);
                }
                if (fragment.shippingPriceText != null) {
                    // The price comes from the fragment's priceText when this runs, not from the
                    // text passed in.
                    fragment.shippingPriceText.setText(fragment.priceText);
                }
                return;
            }
            default:
                throw new IllegalStateException("ReviewTextRunnable mode " + mode);
        }
    }
}
