/*
 * Handles the outcome of an operation on a known address id. On success it asks the activity to
 * select that address. On failure it hands the results to an AddressResultRunnable of type 1 on
 * the UI thread.
 */
package app.callbacks3;

import com.belrito.base.activity.CommonChooseAdressActivity;

import app.shopify.ValueCallback2;
import handlers.AddressResultRunnable;

import java.util.Objects;

public final class AddressSelectCallback implements ValueCallback2 {
    public final CommonChooseAdressActivity activity;
    public final String addressId;

    @Override
    public final void onOutcome(boolean success, Object[] results) {
        CommonChooseAdressActivity activity = this.activity;
        String addressId = this.addressId;
        int code = CommonChooseAdressActivity.CODE;
        Objects.requireNonNull(activity);
        if (success) {
            // Called on whatever thread delivered the outcome, unlike the failure path, which goes
            // through runOnUiThread.
            activity.selectAddress(addressId);
        } else {
            activity.runOnUiThread(new AddressResultRunnable(activity, results, 1));
        }
    }

    public AddressSelectCallback(CommonChooseAdressActivity activity, String addressId) {
        this.activity = activity;
        this.addressId = addressId;
    }
}
