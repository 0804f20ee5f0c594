package com.google.android.exoplayer2.ui;

/**
 * App code the shrinker placed in this package: a Runnable whose mode picks the action. Mode 2
 * runs a login screen's pending action once the login succeeded (MultiTaskRunnable): the screen
 * the action names opens, with the login screen's product. Mode 4 follows the shipping step's
 * "please fill" alert (ActionRunnable): the form can be sent again. Mode 5 runs a dialog's delayed
 * action (when there is one).
 */
public final class b0_2 implements Runnable {
    public final Object target;
    public final int mode;

    public b0_2(Object target, int mode) {
        this.target = target;
        this.mode = mode;
    }

    @Override
    public void run() {
        // Each mode casts target to its own type, so a target and mode that don't match throw
        // ClassCastException. Unlisted modes throw below.
        switch (mode) {
            case 2: {
                com.belrito.base.activity.CommonLoginActivity activity = (com.belrito.base.activity.CommonLoginActivity) target;
                // Null when no screen matches the pending action; then nothing opens and the login
                // screen stays.
                Class screen = analytics.AppUtils.getActivityClass(activity.pendingAction, true);
                if (screen != null) {
                    android.content.Intent intent = new android.content.Intent(activity, screen);
                    // The opened screen reads the product under this exact "productId" key.
                    intent.putExtra("productId", activity.productId);
                    intent.addFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK);
                    activity.startActivity(intent);
                }
                return;
            }
            case 4: {
                com.belrito.base.fragment.CommonShippingFragment fragment = (com.belrito.base.fragment.CommonShippingFragment) target;
                // With no button (null) the run does nothing, so it cannot fail after the view is
                // gone.
                if (fragment.continueButton != null)
                    fragment.continueButton.setEnabled(true);
                return;
            }
            case 5:
                // A null target means no delayed action, so mode 5 does nothing.
                if (target != null)
                    ((Runnable) target).run();
                return;
            default:
                // A mode this class does not handle fails on its first run instead of passing
                // silently.
                throw new IllegalStateException("b0_2 mode " + mode);
        }
    }
}
