/*
 * Passes a load result back to the product detail screen. It wraps the loaded flag, the container
 * and the size chart data in a ProductDetailTask and runs that task on the UI thread.
 * runOnUiThread runs the task at once when called from the UI thread, and otherwise posts it to
 * the main queue.
 */
package app.theme1.listener;

import android.view.ViewGroup;

import com.belrito.base.activity.BaseProductDetailActivity;
import com.belrito.theme1.activity.Theme1ProductDetailActivity;

import app.callbacks3.ProductDetailTask;
import sizechart.SizeChartInfo;

public final class ProductDetailLoadCallback implements BaseProductDetailActivity.LoadCallback {
    public final Theme1ProductDetailActivity activity;
    public final ViewGroup container;
    public final SizeChartInfo data;

    public final void onLoaded(boolean loaded) {
        Theme1ProductDetailActivity activity = this.activity;
        activity.runOnUiThread(new ProductDetailTask(activity, loaded, this.container, this.data));
    }

    public ProductDetailLoadCallback(Theme1ProductDetailActivity activity, ViewGroup container, SizeChartInfo data) {
        this.activity = activity;
        this.container = container;
        this.data = data;
    }
}
