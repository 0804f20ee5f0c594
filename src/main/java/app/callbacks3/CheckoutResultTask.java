/*
 * Runnable that applies the outcome of a checkout creation to the basket screen. On success it
 * either hands off to the checkout service loader, with a callback bound to the activity and the
 * reload flag, or restores a checkout known to the application instance and then refreshes the
 * checkout button. On failure it logs the event, hides the progress view and shows a warning
 * dialog with the first error or a generic message.
 */
package app.callbacks3;

import android.view.View;

import com.belrito.BelritoApplication;
import com.belrito.base.activity.CommonBasketActivity;

import analytics.AlertHelper;
import analytics.AppUtils;
import analytics.BasketUtils;
import app.shopify.CheckoutGraphQlService;

import java.util.Set;

import app.R;

public final class CheckoutResultTask
        implements Runnable {
    public final CommonBasketActivity activity;
    public final boolean success;
    public final boolean reload;
    public final Object[] errors;

    public CheckoutResultTask(CommonBasketActivity activity,
                              boolean success, boolean reload,
                              Object[] errors) {
        this.activity = activity;
        this.success = success;
        this.reload = reload;
        this.errors = errors;
    }

    @Override
    public void run() {
        CommonBasketActivity activity = this.activity;
        boolean success = this.success;
        boolean reload = this.reload;
        Object[] errors = this.errors;
        if (success) {
            // When the checkout service is enabled, the checkout is reloaded through the service
            // and updateCheckoutButton is not called here; BasketActivityCallback receives the
            // result instead.
            if (BelritoApplication.instance.checkoutServiceEnabled) {
                CheckoutGraphQlService.loadCheckout(
                        new BasketActivityCallback(activity, reload));
            } else {
                // With no current checkout, the first stored checkout id is restored with reload
                // forced to true, whatever the reload flag says. Which id counts as first depends
                // on the set's iteration order. If no ids are stored, nothing is restored.
                if (!BelritoApplication.instance.hasCheckout()) {
                    Set<String> set = BelritoApplication.instance.getCheckoutIds();
                    if (set != null && !set.isEmpty()) {
                        // findFirst().get() is only reached when the set has at least one id.
                        activity.restoreCheckout((String) set.stream()
                                        .findFirst()
                                        .get(),
                                true);
                    }
                } else if (!BelritoApplication.instance.isCheckoutExpired()
                        && BasketUtils.getCheckout() != null) {
                    // A current checkout that is unexpired and present in BasketUtils is restored
                    // using the caller's reload flag.
                    activity.restoreCheckout(BasketUtils.getCheckout(),
                            reload);
                } else {
                    // This is the remaining case, an expired checkout or none in BasketUtils; it
                    // is posted to the UI thread rather than run inline.
                    activity.runOnUiThread(new androidx.core.widget.c_2(activity, 1));
                }
                activity.updateCheckoutButton();
            }
        } else {
            AppUtils.logFailure("createCheckout");
            activity.progressView.setVisibility(View.GONE);
            AlertHelper alert_helper = new AlertHelper(activity);
            String format = BelritoApplication.instance.getResources()
                    .getString(R.string.alert_title_warning)
                    .toUpperCase();
            // For example, errors = {"Out of stock"} shows that text, while a null array, an empty
            // array or a null first element shows the generic error string.
            String alter = errors != null && errors.length > 0 && errors[0] != null
                    ? String.valueOf(errors[0])
                    : activity.getString(R.string.ann_error_has_occured);
            String title = activity.getString(R.string.button_title_ok);
            alert_helper.showErrorDialog(format, alter, title, null, false);
        }
    }
}
