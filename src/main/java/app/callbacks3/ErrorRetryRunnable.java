/*
 * Shows an error dialog on the preview activity, chosen by errorType and by the shop settings
 * stored in the default Realm. Type 0 shows a generic error with a try-again button. Any other
 * type shows the connection message; when the settings are found by findShopSettings and their
 * website URL is non-empty, a second button for the web shop is added. Each try-again button is
 * linked to the same retryAction.
 */
package app.callbacks3;

import android.text.TextUtils;

import com.google.android.exoplayer2.ui.c0_2;
import com.google.android.exoplayer2.ui.f0_2;
import com.google.android.exoplayer2.ui.o0_2;
import com.belrito.base.activity.PreviewConfigActivity;

import analytics.AlertHelper;
import analytics.BasketUtils;
import io.realm.Realm;
import app.R;

public class ErrorRetryRunnable implements Runnable {
    public final int errorType;
    public final PreviewConfigActivity activity;
    public final ReviewCallback retryAction;

    public ErrorRetryRunnable(PreviewConfigActivity activity, int errorType,
                              ReviewCallback retryAction) {
        this.activity = activity;
        this.errorType = errorType;
        this.retryAction = retryAction;
    }

    public void run() {
        // Only 0 selects the generic error; every other value goes to the connection branches.
        if (errorType == 0) {
            AlertHelper alertHelper = new AlertHelper(activity.context);
            alertHelper.showWarningDialog(activity.getString(R.string.ann_error_has_occured), activity.getString(R.string.application_alert_button_title_try_again),
                    new f0_2(retryAction, 1), false);
        } else if (BasketUtils.findShopSettings(Realm.getDefaultInstance()) != null && !TextUtils.isEmpty(BasketUtils.getShopSettings(Realm.getDefaultInstance()).getWebsiteUrl())) {
            // A web shop address is available, so the dialog also offers opening it
            AlertHelper alertHelper = new AlertHelper(activity.context);
            alertHelper.showConfirmDialog(activity.getString(R.string.no_connection_500_pop_up), activity.getString(R.string.application_alert_button_title_try_again),
                    new c0_2(retryAction, 4), true,
                    activity.getString(R.string.no_connection_shop_web),
                    new o0_2(this, 3));
        } else {
            AlertHelper alertHelper = new AlertHelper(activity.context);
            // The retry here is NavigationRunnable action 2, which calls
            // retryAction.onConfirm("YES") when run.
            alertHelper.showWarningDialog(activity.getString(R.string.no_connection_500_pop_up), activity.getString(R.string.application_alert_button_title_try_again),
                    new NavigationRunnable(retryAction, 2), false);
        }
    }
}
