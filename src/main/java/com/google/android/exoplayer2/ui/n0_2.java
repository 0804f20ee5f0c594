package com.google.android.exoplayer2.ui;

/**
 * App code the shrinker placed in this package: a Runnable whose mode picks the action; the
 * target's type depends on the mode. 
 */
public final class n0_2 implements Runnable {
    public final Object target;
    public final int mode;

    public n0_2(Object target, int mode) {
        this.target = target;
        this.mode = mode;
    }

    @Override
    public void run() {
        // Each mode casts target to its own type, so a target and mode that don't match throw
        // ClassCastException.
        switch (mode) {
            case 1: {
                // The address step's address was not set on the checkout: the form can be sent again.
                com.belrito.base.fragment.CommonShippingFragment fragment = (com.belrito.base.fragment.CommonShippingFragment) target;
                // Unlike the null-checked path in b0_2, this one requires continueButton and
                // checkoutActivity to be set.
                fragment.continueButton.setEnabled(true);
                // The progress overlay is hidden before the warning, so the form is usable once
                // the warning is closed.
                fragment.checkoutActivity.progressLayout.setVisibility(android.view.View.GONE);
                new analytics.AlertHelper(fragment.getActivity()).showWarningDialog(fragment.getString(app.R.string.ann_error_has_occured),
                        fragment.getString(app.R.string.button_title_ok).toUpperCase(), null, false);
                return;
            }
            case 3:
                // Runs the follow-up action of a dismissed dialog, if any.
                if (target != null)
                    ((Runnable) target).run();
                return;
            default:
                // Any mode other than 1 or 3 throws on its first run.
                throw new IllegalStateException("n0_2 mode " + mode);
        }
    }
}
