/*
 * Runnable that finishes a checkout update on the basket screen. It hides the progress view, then
 * either refreshes the views and reloads the basket, or shows a warning built from the update's
 * first error.
 */
package app.callbacks3;

import android.view.View;

import com.belrito.base.activity.CommonBasketActivity;

import analytics.AlertHelper;

import app.R;

public class CheckoutUpdateTask
        implements Runnable {
    public final CommonBasketActivity activity;
    public final boolean success;
    public final Object[] errors;

    public CheckoutUpdateTask(CommonBasketActivity activity, boolean success,
                              Object[] errors) {
        this.activity = activity;
        this.success = success;
        this.errors = errors;
    }

    @Override
    public void run() {
        // The progress view is hidden before branching so it is cleared on both success and
        // failure.
        activity.progressView.setVisibility(View.GONE);
        if (success) {
            activity.refreshViews();
            activity.loadBasket();
        } else {
            // The message falls back to the generic error when errors is null, is empty or starts
            // with null.
            new AlertHelper(activity).showWarningDialog(
                    errors != null && errors.length > 0 && errors[0] != null
                            ? String.valueOf(errors[0])
                            :
                            activity.getString(R.string.ann_error_has_occured),
                    activity.getString(R.string.button_title_ok),
                    null,
                    false);
        }
    }
}
