package com.appsflyer.internal;

import com.belrito.base.fragment.CommonShippingFragment;

/**
 * App code the shrinker placed in this package: a Runnable over a screen whose mode picks the
 * action. Mode 1: the checkout address step's error alert was closed, so its continue button takes
 * taps again.
 */
public final class k_2 implements Runnable {
    public final Object target;
    public final int mode;

    public k_2(Object target, int mode) {
        this.target = target;
        this.mode = mode;
    }

    @Override
    public void run() {
        // Other modes, or a screen without the button, do nothing. For mode 1 the target must be a
        // CommonShippingFragment.
        if (mode == 1 && ((CommonShippingFragment) target).continueButton != null)
            ((CommonShippingFragment) target).continueButton.setEnabled(true);
    }
}
