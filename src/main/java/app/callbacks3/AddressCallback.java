/*
 * Forwards the success flag and result array to the address-choosing activity by wrapping them in
 * a ListUpdateRunnable run on the UI thread.
 */
package app.callbacks3;

import com.belrito.base.activity.CommonChooseAdressActivity;

import app.shopify.ResultCallback;

import java.util.Objects;

public final class AddressCallback implements ResultCallback {
    public final CommonChooseAdressActivity activity;

    @Override
    public final void onResult(boolean success, Object[] results) {
        CommonChooseAdressActivity activity = this.activity;
        int code = CommonChooseAdressActivity.CODE;
        Objects.requireNonNull(activity);
        // runOnUiThread runs the runnable at once on the main thread or posts it otherwise, so
        // views are touched only there.
        activity.runOnUiThread(new ListUpdateRunnable(activity, success, results));
    }

    public AddressCallback(CommonChooseAdressActivity activity) {
        this.activity = activity;
    }
}
