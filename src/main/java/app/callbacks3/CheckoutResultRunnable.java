/*
 * Runs on the UI thread after customer association: hides the progress overlay, then either starts
 * checkout with the captured web flag or enables the checkout controls again and shows an error
 * dialog.
 */
package app.callbacks3;

import android.view.View;

import com.belrito.base.activity.CommonBasketActivity;

import analytics.AlertHelper;
import app.R;

public final class CheckoutResultRunnable implements Runnable {

    public final CommonBasketActivity.StockCheckCallback owner;
    public final boolean success;
    public final boolean webCheckout;
    public final Object[] results;

    public CheckoutResultRunnable(CommonBasketActivity.StockCheckCallback owner, boolean success, boolean webCheckout, Object[] results) {
        this.owner = owner;
        this.success = success;
        this.webCheckout = webCheckout;
        this.results = results;
    }

    @Override
    public void run() {
        CommonBasketActivity.StockCheckCallback callback = this.owner;
        boolean succeeded = this.success;
        boolean isWebCheckout = this.webCheckout;
        Object[] values = this.results;

        callback.activity.progressLayout.setVisibility(View.GONE);

        if (succeeded) {
            CommonBasketActivity.startCheckout(callback.activity, isWebCheckout);
        } else {
            // These controls were disabled in CheckoutAnalyticsRunnable; enabling them lets the
            // user try checkout again.
            callback.activity.checkoutButton.setEnabled(true);
            callback.activity.checkoutContainer.setEnabled(true);

            // results[0] is shown through String.valueOf when present and non-null, otherwise the
            // generic error text: results {"Invalid token"} shows "Invalid token", while null or
            // an empty array shows the generic message.
            String errorMessage = values != null && values.length > 0 && values[0] != null
                    ? String.valueOf(values[0])
                    : callback.activity.getString(R.string.ann_error_has_occured);

            // The OK button gets no action (null), so the dialog only informs the user.
            new AlertHelper(callback.activity).showWarningDialog(
                errorMessage,
                callback.activity.getString(R.string.button_title_ok),
                null,
                false
            );
        }
    }
}
