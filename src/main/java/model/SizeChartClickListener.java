package model;

import android.view.View;

import analytics.AlertHelper;

/** A click handler whose mode picks the action and the kinds of target and argument. */
public final class SizeChartClickListener implements View.OnClickListener {
    public final Object target;
    public final Object argument;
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
                if (argument != null)
                    ((Runnable) argument).run();
                break;
            default:
                break;
        }
    }
}
