package app.callbacks3;

import com.belrito.base.activity.CustomizeProductDetailActivity;

import analytics.AlertHelper;

import app.R;

/**
 * Applies a time-range result to the product detail screen or reports an error.
 */
public final
class ProductDetailCallbackTask
        implements Runnable {
    public final CustomizeProductDetailActivity.ProductsCallback.TimeRangeCallback parent;
    public final boolean success;
    public final long startTime;
    public final long endTime;

    public ProductDetailCallbackTask(CustomizeProductDetailActivity.ProductsCallback.TimeRangeCallback parent,
                                     boolean success, long startTime,
                                     long endTime) {
        this.parent = parent;
        this.success = success;
        this.startTime = startTime;
        this.endTime = endTime;
    }

    @Override
    public final void run() {
        CustomizeProductDetailActivity.ProductsCallback.TimeRangeCallback result = this.parent;
        boolean success = this.success;
        long startTime = this.startTime;
        long endTime = this.endTime;
        if (success) {
            CustomizeProductDetailActivity activity =
                    result.item.outer;
            // The third argument is passed as 0.
            activity.showRange(startTime,
                    endTime,
                    0);
        } else {
            // On failure, the dialog's action runs ActivityActionTask mode 0, which backs out of
            // the product detail screen.
            new AlertHelper(result.item.outer).showWarningDialog(
                    result.item.outer.getString(
                            R.string.ann_error_has_occured),
                    result.item.outer.getString(R.string.button_title_ok),
                    new ActivityActionTask(result.item.outer,
                            0),
                    false);
        }
    }
}
