package items;

import com.belrito.base.fragment.CommonShippingFragment;

/**
 * Kind 2 (GuestCheckoutTask, CheckoutCallback): a new address from the checkout's address list was
 * not saved or not set on the checkout; the reason in args[0] (or a generic error) is shown and the
 * form can be sent again.
 */
public final class ItemTask implements Runnable {
    public final CommonShippingFragment fragment;
    public final Object[] args;
    public final int kind;

    public ItemTask(CommonShippingFragment fragment, Object[] args, int kind) {
        this.fragment = fragment;
        this.args = args;
        this.kind = kind;
    }

    @Override
    public void run() {
        // Only kind 2 is handled. Any other kind fails loudly instead of doing nothing.
        if (kind != 2)
            throw new IllegalStateException("ItemTask kind " + kind);
        // These calls touch views, so this Runnable must run on the main thread. Re-enabling the
        // button lets the form be sent again.
        fragment.checkoutActivity.progressLayout.setVisibility(android.view.View.GONE);
        fragment.continueButton.setEnabled(true);
        // args[0] is used only when it is a String. A null or empty args array, or a non-String
        // first argument, falls back to the generic error. toUpperCase() without a Locale follows
        // the device's default locale.
        new analytics.AlertHelper(fragment.getActivity()).showWarningDialog(
                args != null && args.length > 0 && args[0] instanceof String ? (String) args[0] : fragment.getString(app.R.string.ann_error_has_occured),
                fragment.getString(app.R.string.button_title_ok).toUpperCase(), null, false);
    }
}
