package com.google.android.exoplayer2.ui;

import app.callbacks3.ReviewCallback;

/**
 * App code the shrinker placed in this package: a Runnable whose mode picks the action. Mode 4
 * answers "YES" to a retry callback (start-up is run again).
 */
public final class c0_2 implements Runnable {
    public final Object target;
    public final int mode;

    public c0_2(Object target, int mode) {
        this.target = target;
        this.mode = mode;
    }

    @Override
    public void run() {
        // The cases are not in numeric order. Each one casts target to the type its mode expects,
        // so a mismatched pair throws ClassCastException.
        switch (mode) {
            case 2:
                // The basket's empty discount code warning was closed: its buttons work again.
                ((com.belrito.base.activity.CommonBasketActivity) target).checkoutButton.setEnabled(true);
                ((com.belrito.base.activity.CommonBasketActivity) target).discountButton.setEnabled(true);
                return;
            // The callback receives exactly the string "YES" as its answer.
            case 4:
                ((ReviewCallback) target).onConfirm("YES");
                return;
            case 8:
                // A search request that failed in transport: reported to its callback as failed.
                ((app.shopify.ResultCallback) target).onResult(false);
                return;
            case 9:
                // Runs the follow-up action of a dismissed dialog, if any.
                if (target != null)
                    ((Runnable) target).run();
                return;
            case 7:
                // Quick add's customize tapped before a variant is chosen: the choice is highlighted.
                analytics.AppUtils.highlightView(((app.callbacks.VariantClickListener) target).fragment.variantLayout);
                return;
            // Modes 1, 3, 5, 6 and any other value throw, so a wrong mode shows up on its first
            // run.
            default:
                throw new IllegalStateException("c0_2 mode " + mode);
        }
    }
}
