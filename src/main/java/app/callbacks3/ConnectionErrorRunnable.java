/*
 * Reports a failed config load on a LiveConfigActivity: it hides the progress bar and shows one of
 * three dialogs, chosen from the error code and the stored app config. Each dialog's try-again
 * action wraps the same ReviewCallback, with a different action code per dialog.
 */
package app.callbacks3;

import android.text.TextUtils;
import android.view.View;

import com.belrito.base.activity.LiveConfigActivity;

import actions.DelayedAction;
import analytics.AlertHelper;
import analytics.BasketUtils;
import io.realm.Realm;
import app.R;

public final class ConnectionErrorRunnable implements Runnable {

    public final LiveConfigActivity activity;
    public final int errorCode;
    public final ReviewCallback retryCallback;

    public ConnectionErrorRunnable(LiveConfigActivity activity, int errorCode, ReviewCallback retryCallback) {
        this.activity = activity;
        this.errorCode = errorCode;
        this.retryCallback = retryCallback;
    }

    @Override
    public void run() {
        LiveConfigActivity configActivity = this.activity;
        int code = this.errorCode;
        ReviewCallback retry = this.retryCallback;

        configActivity.progressBar.setVisibility(View.INVISIBLE);

        // Code 0 gets the generic error message; any other code gets the no-connection message,
        // with only a try-again button when no app config with a non-empty website URL is stored.
        if (code == 0) {
            new AlertHelper(configActivity).showWarningDialog(
                configActivity.getString(R.string.ann_error_has_occured),
                configActivity.getString(R.string.application_alert_button_title_try_again),
                new DelayedAction(retry, 1),
                false);
        } else if (BasketUtils.findAppConfig(Realm.getDefaultInstance()) == null
                || TextUtils.isEmpty(BasketUtils.findAppConfig(Realm.getDefaultInstance()).getWebsiteUrl())) {
            new AlertHelper(configActivity).showWarningDialog(
                configActivity.getString(R.string.no_connection_500_pop_up),
                configActivity.getString(R.string.application_alert_button_title_try_again),
                new androidx.core.app.a_2(retry, 3),
                false);
        } else {
            // Only when a website URL is stored does the confirm dialog add a second button,
            // labelled with the shop-on-web string, whose action is bound to the activity instead
            // of the retry callback.
            new AlertHelper(configActivity).showConfirmDialog(
                configActivity.getString(R.string.no_connection_500_pop_up),
                configActivity.getString(R.string.application_alert_button_title_try_again),
                new androidx.constraintlayout.helper.widget.a_2(retry, 7),
                true,
                configActivity.getString(R.string.no_connection_shop_web),
                new com.google.android.exoplayer2.ui.v_2(configActivity, 2));
        }
    }
}
