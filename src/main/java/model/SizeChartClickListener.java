package model;

import android.view.View;

import analytics.AlertHelper;

/** A click handler whose mode picks the action and the kinds of target and argument (1 the order-success OK, 2 the size chart row). */
public final class SizeChartClickListener implements View.OnClickListener {
    public final Object target;
    public final Object argument;
    /**
     * Only modes 1 and 2 act. Any other mode ignores the click.
     */
    public final int mode;

    public SizeChartClickListener(Object target, Object argument, int mode) {
        this.target = target;
        this.argument = argument;
        this.mode = mode;
    }

    @Override
    public void onClick(View view) {
        switch (mode) {
            case 1:
                // The order-success dialog's OK: closes it and continues.
                ((AlertHelper) target).dialog.alertDialog.dismiss();
                // The follow-up runs after the dismiss. Null means the dialog only closes.
                if (argument != null)
                    ((Runnable) argument).run();
                break;
            case 2: {
                // The product detail's size chart row: opens the chart's page on the size guide.
                android.app.Activity activity = (android.app.Activity) target;
                // In mode 2 the target must be an Activity and the argument a SizeChartInfo, or
                // these casts throw. In mode 1 the target must be an AlertHelper and the argument
                // a Runnable or null.
                sizechart.SizeChartInfo chart = (sizechart.SizeChartInfo) argument;
                android.content.Intent intent = new android.content.Intent(activity, com.belrito.base.activity.SizeGuideActivity.class);
                // The receiving screen reads the chart by these extra keys.
                intent.putExtra("url", chart.getUrl());
                intent.putExtra("title", chart.getTitle());
                activity.startActivity(intent);
                break;
            }
            default:
                break;
        }
    }
}
