/*
 * Hands a load result to the UI thread, where a LoyaltyRefreshTask reloads the fragment's web view
 * only if the load succeeded.
 */
package app.loyalty.ui;

import com.belrito.base.fragment.loyalty.LoyaltyLionFragment;

import app.shopify.ResultCallback;

public final class LoyaltyLoadCallback implements ResultCallback {
    public final LoyaltyLionFragment fragment;

    public LoyaltyLoadCallback(LoyaltyLionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onResult(boolean success, Object[] args) {
        // A detached fragment has no activity, so a late result is dropped.
        if (fragment.getActivity() != null) {
            fragment.getActivity().runOnUiThread(new LoyaltyRefreshTask(fragment, success));
        }
    }
}
