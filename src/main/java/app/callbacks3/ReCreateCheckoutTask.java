/*
 * Runnable that reports the outcome of re-creating a checkout. On success it shows the order
 * success dialog from the current activity, with an ActionRunnable built for the basket activity.
 * On failure it logs the event and may show a warning alert, depending on the first result entry.
 */
package app.callbacks3;

import com.belrito.base.activity.CommonBasketActivity;

import analytics.AlertHelper;
import analytics.AppUtils;
import app.R;

import java.util.HashMap;

public final class ReCreateCheckoutTask implements Runnable {
    public final CommonBasketActivity activity;
    public final boolean success;
    public final Object[] results;

    public ReCreateCheckoutTask(CommonBasketActivity activity, boolean success,
                                Object[] results) {
        this.activity = activity;
        this.success = success;
        this.results = results;
    }


    @Override
    public void run() {
        CommonBasketActivity activity = this.activity;
        boolean success = this.success;
        Object[] errors = this.results;
        if (!success) {
            AppUtils.logFailure("reCreateCheckout");
            // errors[0] must be a HashMap whose "error" key maps to a Boolean, and the alert
            // appears only when that value is false. A missing key throws NullPointerException on
            // unboxing.
            if (errors != null && errors.length > 0
                    && !((Boolean) ((HashMap) errors[0])
                    .get("error"))) {
                // For example, {error=false, message="Card declined"} shows that message,
                // {error=false} with no message shows the generic error, and {error=true} shows
                // nothing.
                new AlertHelper(activity).showIconAlert(R.drawable.warning_icon,
                        activity.getString(R.string.alert_title_warning)
                                .toUpperCase(),
                        ((HashMap) errors[0]).get("message") != null
                                ? (String) ((HashMap) errors[0]).get("message")
                                : activity.getString(R.string.ann_error_has_occured),
                        activity.getString(R.string.button_title_ok)
                                .toUpperCase(),
                        null,
                        false);
            }
        } else {
            AlertHelper vAlert = new AlertHelper(activity.getCurrentActivity());
            vAlert.showOrderSuccessDialog(new ActionRunnable(activity, 0));
        }
    }
}
