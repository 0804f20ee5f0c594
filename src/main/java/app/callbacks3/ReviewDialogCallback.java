/*
 * ResultCallback that moves a result onto the review list activity's UI thread, handing this
 * callback, the dialog and the success flag to ReviewDialogRunnable. Any outputs passed to
 * onResult are not used.
 */
package app.callbacks3;

import android.app.AlertDialog;

import androidx.annotation.Nullable;

import com.belrito.base.activity.CommonCreateReviewListActivity;

import app.shopify.ResultCallback;

public class ReviewDialogCallback implements ResultCallback {
    public final CommonCreateReviewListActivity activity;
    public final AlertDialog dialog;

    public ReviewDialogCallback(CommonCreateReviewListActivity activity,
                                AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onResult(boolean success, @Nullable Object... outputs) {
        activity.runOnUiThread(new ReviewDialogRunnable(this, dialog, success));
    }
}
