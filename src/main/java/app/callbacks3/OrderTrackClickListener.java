/*
 * Handles clicks for two unrelated uses, picked by the action code. Code 0 expects a
 * CommonOrderDetailActivity and a tracking URL String. Any other code expects an AlertHelper and a
 * Runnable.
 */
package app.callbacks3;

import android.content.Intent;
import android.os.Handler;
import android.view.View;

import analytics.AlertHelper;
import analytics.AnalyticsTracker;
import analytics.TaskRunnable;
import com.belrito.base.activity.CommonOrderDetailActivity;
import com.belrito.base.activity.CommonOrderTrackInfoActivity;

/**
 * Click listener that either opens the order tracking page, or dismisses an alert
 * and runs a task after a short delay.
 */
public final class OrderTrackClickListener implements View.OnClickListener {
    public final int action;
    public final Object target;
    public final Object second;

    
    public OrderTrackClickListener(Object target, Object second, int action) {
        this.action = action;
        this.target = target;
        this.second = second;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0: {
                CommonOrderDetailActivity target = (CommonOrderDetailActivity) this.target;
                String url = (String) this.second;
                // The page open is recorded with the order before the activity starts. The URL
                // reaches the tracking screen through the "trackingUrl" extra.
                AnalyticsTracker.getInstance().trackOrderTrackPageOpened(target.order, url);
                Intent trackIt = new Intent(target, CommonOrderTrackInfoActivity.class);
                trackIt.putExtra("trackingUrl", url);
                target.startActivity(trackIt);
                break;
            }
            default: {
                AlertHelper target2 = (AlertHelper) this.target;
                Runnable runnable = (Runnable) this.second;
                target2.dialog.alertDialog.dismiss();
                // The task starts 500 ms after the dialog is dismissed and is wrapped in
                // TaskRunnable with code 0 rather than run directly. The no-argument Handler binds
                // to the calling thread's looper, which is the UI thread inside onClick.
                new Handler().postDelayed(new TaskRunnable( runnable, 0), 500L);
            }
        }
    }
}
