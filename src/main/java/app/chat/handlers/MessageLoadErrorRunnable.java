/*
 * Updates the message screen after a failed load by hiding the loading view. A 404 goes to the
 * shared not-found handling. Any other status re-enables the submit button and shows a warning
 * with a try-again button. It changes views, which is why both API callbacks post it with
 * runOnUiThread.
 */
package app.chat.handlers;

import android.view.View;

import com.belrito.base.activity.chat.MessageScreenActivity;

import analytics.AppUtils;
import analytics.AlertHelper;

import app.R;

import tasks.ActivityTaskRunnable;

public final class MessageLoadErrorRunnable implements Runnable {

    public final MessageScreenActivity activity;
    public final int statusCode;

    public MessageLoadErrorRunnable(MessageScreenActivity activity, int statusCode) {
        this.activity = activity;
        this.statusCode = statusCode;
    }

    @Override
    public final void run() {
        activity.loadingView.setVisibility(View.GONE);
        if (statusCode == 404) {
            AppUtils.handleNotFound(activity);
        } else {
            activity.submitButton.setEnabled(true);
            new AlertHelper(activity)
                    .showErrorDialog(
                            activity.getString(R.string.alert_title_warning).toUpperCase(),
                            activity.getString(R.string.ann_error_has_occured),
                            activity.getString(R.string.application_alert_button_title_try_again).toUpperCase(), new ActivityTaskRunnable(activity, 4), true);
        }
    }
}
