/*
 * Handles the outcome of shipping address calls along two paths chosen by kind. Kind 0 handles an
 * address save: on success from checkout it rebuilds and refetches the checkout; otherwise it
 * stores the returned address on the app checkout, refreshes the fragment and posts a
 * NavigateEvent for "shipping". Any other kind finishes the activity and posts the same event on
 * success, or passes the outcomes to an OutcomeRunnable on failure. Runnables that touch the UI
 * are posted with runOnUiThread and are skipped when no activity is available.
 */
package app.callbacks;

import androidx.fragment.app.Fragment;

import com.belrito.BelritoApplication;
import com.belrito.base.fragment.CommonShippingFragment;

import api.ApiModels;
import events.NavigateEvent;
import outcomes.OutcomeRunnable;
import app.callbacks3.ActivityFinishRunnable;
import runnables.RefreshRunnable;
import app.callbacks3.ResultCallbackAdapter;
import app.shopify.CheckoutGraphQlService;

public final class ShippingResultCallback2 implements app.shopify.ValueCallback2 {
    public final int kind;
    public final CommonShippingFragment fragment;

    public ShippingResultCallback2(CommonShippingFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public void onOutcome(boolean success, Object[] outcomes) {
        switch (kind) {
            case 0:
                CommonShippingFragment fragment = this.fragment;
                {
                    if (success) {
                        if (fragment.isFromCheckout()) {
                            // The query is built first, then the fetch retries with its result
                            // delivered to a ResultCallbackAdapter of kind 3; no NavigateEvent is
                            // posted on this path.
                            CheckoutGraphQlService.buildCheckoutQuery();
                            CheckoutGraphQlService.fetchCheckoutWithRetry(fragment.getCurrentContext(),
                                    new ResultCallbackAdapter(fragment, 3));
                        } else {
                            // On success outcomes[0] must be an ApiModels.Address.
                            ApiModels.Address address = (ApiModels.Address) outcomes[0];
                            BelritoApplication.instance.checkout.setShippingAddress(address);
                            if (fragment.getActivity() != null) {
                                fragment.getActivity().runOnUiThread(new RefreshRunnable(fragment, 4));
                            }
                            // The event is posted even when the fragment has no activity and the
                            // refresh was skipped.
                            org.greenrobot.eventbus.EventBus.getDefault().post(new NavigateEvent("shipping"));
                        }
                    } else {
                        if (fragment.hostActivity != null) {
                            // The failure path uses the fragment's hostActivity field rather than
                            // getActivity().
                            fragment.hostActivity.runOnUiThread(new com.google.android.exoplayer2.ui.n0_2(fragment, 1));
                        }
                    }
                }
                break;
            default:
                Fragment fragment2 = this.fragment;
                {
                    if (success) {
                        if (fragment2.getActivity() != null) {
                            fragment2.getActivity().runOnUiThread(new ActivityFinishRunnable(fragment2, 1));
                        }
                        org.greenrobot.eventbus.EventBus.getDefault().post(new NavigateEvent("shipping"));
                    } else {
                        if (fragment2.getActivity() != null) {
                            fragment2.getActivity().runOnUiThread(new OutcomeRunnable(fragment2, outcomes, 4));
                        }
                    }
                }
                break;
        }
    }
}
