/*
 * Receives the account deletion result and forwards it to ProfileDeleteTask on the UI thread of
 * the fragment's activity.
 */
package app.callbacks;

import com.belrito.base.fragment.CommonProfileFragment;

import app.shopify.ResultCallback;

public final class ProfileCallback implements ResultCallback {
    public final CommonProfileFragment fragment;

    public ProfileCallback(CommonProfileFragment commonProfileFragment) {
        this.fragment = commonProfileFragment;
    }

    @Override // app.shopify.ResultCallback
    public final void onResult(boolean success, Object[] args) {
        CommonProfileFragment commonProfileFragment = this.fragment;
        // If the fragment is no longer attached to an activity, the result is dropped and no
        // dialog appears.
        if (commonProfileFragment.getActivity() != null) {
            commonProfileFragment.getActivity().runOnUiThread(new ProfileDeleteTask(commonProfileFragment, success));
        }
    }
}
