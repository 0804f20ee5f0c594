/*
 * Runnable that posts a fetch result back to the product detail screen. On success it passes both
 * stored long values to showCustomizer. On failure it shows a warning whose action is an
 * ActivityActionTask in mode 0, which calls onBackPressed on the same activity.
 */
package app.callbacks3;

import com.belrito.base.activity.CustomizeProductDetailActivity;

import analytics.AlertHelper;

import app.R;

/**
 * Applies the customize screen's answer whether the product can be customized (startTime and
 * endTime carry the product and variant ids): its customizer page, or an error.
 */
public final
class ProductDetailCallbackTask
        implements Runnable {
    public final CustomizeProductDetailActivity.ProductListener.FetchCallback parent;
    public final boolean success;
    public final long startTime;
    public final long endTime;

    public ProductDetailCallbackTask(CustomizeProductDetailActivity.ProductListener.FetchCallback parent,
                                     boolean success, long startTime,
                                     long endTime) {
        this.parent = parent;
        this.success = success;
        this.startTime = startTime;
        this.endTime = endTime;
    }

    @Override
    public final void run() {
        CustomizeProductDetailActivity.ProductListener.FetchCallback result = this.parent;
        boolean success = this.success;
        long startTime = this.startTime;
        long endTime = this.endTime;
        if (success) {
            CustomizeProductDetailActivity activity =
                    result.listener.activity;
            // The values are passed in the order they were stored, startTime first; swapping the
            // constructor arguments would swap them here.
            activity.showCustomizer(startTime,
                    endTime);
        } else {
            // The dialog action is built for this same activity, so running it leaves the detail
            // screen rather than some other one.
            new AlertHelper(result.listener.activity).showWarningDialog(
                    result.listener.activity.getString(
                            R.string.ann_error_has_occured),
                    result.listener.activity.getString(R.string.button_title_ok),
                    new ActivityActionTask(result.listener.activity,
                            0),
                    false);
        }
    }
}
