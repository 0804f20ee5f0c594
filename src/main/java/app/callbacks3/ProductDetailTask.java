/*
 * Runnable with two jobs, chosen by the constructor used, that reuses four generic Object fields.
 * Mode 0 dismisses a dialog and, on success, opens the blog article screen from the current
 * activity with the article id taken from extra[0]. Mode 1 either binds a size chart into the
 * given layout, or hides that layout and removes its click listener.
 */
package app.callbacks3;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.belrito.base.activity.BlogArticleDetailActivity;
import com.belrito.base.activity.BelritoBaseActivity;
import com.belrito.theme1.activity.Theme1ProductDetailActivity;

import sizechart.SizeChartInfo;

public final class ProductDetailTask
        implements Runnable {
    // Picks which of the two tasks run() performs; set by the constructor used.
    public final int mode;
    public final Object source;
    public final Object handler;
    public final boolean success;
    public final Object extra;

    public ProductDetailTask(BelritoBaseActivity source, AlertDialog handler, boolean success,
                             Object[] extra) {
        this.mode = 0;
        this.source = source;
        this.handler = handler;
        this.success = success;
        this.extra = extra;
    }

    @Override
    public void run() {
        switch (this.mode) {
            case 0: {
                BelritoBaseActivity activity = (BelritoBaseActivity) this.source;
                AlertDialog dialog = (AlertDialog) this.handler;
                boolean red = this.success;
                // extras must hold the article id as a String at index 0. When success is true, an
                // empty array throws ArrayIndexOutOfBoundsException and a non-String entry throws
                // ClassCastException.
                Object[] extras = (Object[]) this.extra;
                // The dialog is dismissed on both outcomes, before any navigation.
                dialog.dismiss();
                if (red) {
                    Intent navigateToThisActivityIntent = new Intent(activity.getCurrentActivity(),
                            BlogArticleDetailActivity.class);
                    navigateToThisActivityIntent.putExtra("articleId",
                            (String) extras[0]);
                    // Both the Intent's context and the starter are the activity returned by
                    // getCurrentActivity, not the stored activity itself.
                    activity.getCurrentActivity().startActivity(navigateToThisActivityIntent);
                }
                break;
            }
            case 1: {
                final Theme1ProductDetailActivity activity =
                        (Theme1ProductDetailActivity) this.source;
                // In this mode, success means the size chart is available.
                final boolean sizeChartAvailable = (boolean) this.success;
                final ViewGroup viewGroupChartLayout =
                        (ViewGroup) this.handler;
                final SizeChartInfo sizeChartInfo2 = (SizeChartInfo) this.extra;
                if (sizeChartAvailable) {
                    activity.bindSizeChart(viewGroupChartLayout,
                            sizeChartInfo2);
                } else {
                    // The click listener is removed as well as the layout hidden, so the layout
                    // cannot react to clicks if it is shown again without a chart.
                    viewGroupChartLayout.setVisibility(View.GONE);
                    viewGroupChartLayout.setOnClickListener(null);
                }
            }
            }
        }

    /**
     * Mode 1 maps the activity to source, the flag to success, the layout to handler and the chart
     * data to extra, matching the casts in run().
     */
    public ProductDetailTask(Theme1ProductDetailActivity activity, boolean sizeChartAvailable,
                             ViewGroup viewGroup, SizeChartInfo sizeChartInfos) {
        this.mode = 1;
        this.source = activity;
        this.success = sizeChartAvailable;
        this.handler = viewGroup;
        this.extra = sizeChartInfos;
    }
}
