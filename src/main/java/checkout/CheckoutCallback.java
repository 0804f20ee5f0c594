package checkout;

import com.belrito.base.fragment.CommonShippingFragment;

import app.shopify.ValueCallback2;

/**
 * The checkout's answer once a new address from the checkout's address list is set as its shipping
 * address (GuestCheckoutTask): the checkout goes on from the address step as the form's save does
 * (its shipping rates, the first chosen, then the summary), or the reason is shown (ItemTask 2).
 */
public final class CheckoutCallback implements ValueCallback2 {
    public final CommonShippingFragment fragment;
    public final Object[] args;

    public CheckoutCallback(CommonShippingFragment fragment, Object[] args) {
        this.fragment = fragment;
        this.args = args;
    }

    @Override
    public void onOutcome(boolean success, Object... outcomes) {
        // A detached fragment has no activity, so the outcome is dropped.
        if (fragment.getActivity() == null)
            return;
        // Both branches touch views, so they run on the UI thread.
        fragment.getActivity().runOnUiThread(() -> {
            if (!success) {
                // On failure only ItemTask 2 runs, with the outcomes; the step stays as it was.
                new items.ItemTask(fragment, outcomes, 2).run();
                return;
            }
            // The step now belongs to the checkout (as CommonCheckoutActivity's "shipping" event makes it).
            fragment.checkoutActivity.from = "address";
            // from is set first, so the shipping result runs with the step already changed.
            new app.callbacks.ShippingResultCallback2(fragment, 0).onOutcome(true, outcomes);
        });
    }
}
