/*
 * Posts each result, with its success flag and argument array, to the UI thread as a
 * LocalPickupTask built from the fragment and the constant 1.
 */
package app.loyalty.ui;

import app.callbacks.LocalPickupTask;

import com.belrito.base.fragment.loyalty.LoyaltyLionFragment;

import app.shopify.ResultCallback;

public final class LoyaltyResultCallback implements ResultCallback {

    public final LoyaltyLionFragment fragment;

    public LoyaltyResultCallback(LoyaltyLionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onResult(boolean success, Object[] jsonObject) {
        // Skipped when the fragment has no activity, so a result arriving after detaching is
        // ignored.
        if (fragment.getActivity() != null) {
            fragment.getActivity().runOnUiThread(
                    new LocalPickupTask(this.fragment, success, jsonObject, 1));
        }
    }
}
