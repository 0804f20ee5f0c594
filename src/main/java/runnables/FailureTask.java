package runnables;

/**
 * Shows why the address step's save failed (AccountCheckoutTask): kind 1 shows the reason in args[0],
 * or a generic error, and OK lets the form be sent again.
 */
public final class FailureTask implements Runnable {
    public final com.belrito.base.fragment.CommonShippingFragment fragment;
    public final Object[] args;
    public final int kind;

    public FailureTask(com.belrito.base.fragment.CommonShippingFragment fragment, Object[] args, int kind) {
        this.fragment = fragment;
        this.args = args;
        this.kind = kind;
    }

    @Override
    public void run() {
        // Only kind 1 exists; any other kind throws before any view is touched.
        if (kind != 1)
            throw new IllegalStateException("FailureTask kind " + kind);
        fragment.checkoutActivity.progressLayout.setVisibility(android.view.View.GONE);
        // The button is re-enabled only when OK is pressed, so the form cannot be sent again while
        // the warning is open.
        new analytics.AlertHelper(fragment.getActivity()).showWarningDialog(
                args != null && args.length > 0 && args[0] instanceof String ? (String) args[0] : fragment.getString(app.R.string.ann_error_has_occured),
                fragment.getString(app.R.string.button_title_ok).toUpperCase(), () -> fragment.continueButton.setEnabled(true), false);
    }
}
