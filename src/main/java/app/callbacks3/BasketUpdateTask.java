/*
 * Applies the outcome of a basket update on the activity. On success it hands the error code, the
 * alternative flag and the message to onBasketUpdated; on failure it shows a warning dialog.
 */
package app.callbacks3;

import com.belrito.BelritoApplication;
import com.belrito.base.activity.CommonBasketActivity;

import java.util.Objects;

import analytics.AlertHelper;
import app.R;

public final class BasketUpdateTask implements Runnable {
    public final CommonBasketActivity activity;
    public final boolean success;
    public final String errorCode;
    public final boolean useAlternative;
    public final String message;
    public final Object[] payload;

    @Override // java.lang.Runnable
    public final void run() {
        CommonBasketActivity activity = this.activity;
        boolean success = this.success;
        String errorCode = this.errorCode;
        boolean useAlternative = this.useAlternative;
        String message = this.message;
        Object[] payload = this.payload;
        Objects.requireNonNull(activity);
        if (success) {
            activity.onBasketUpdated(errorCode, useAlternative, message);
        } else {
            // The body is payload[0] as a string when the payload has a non-null first element; a
            // null payload, an empty one or a null first element falls back to the generic error
            // text. For example, payload {"Out of stock"} shows that text, while {} shows the
            // generic one. The title is the warning string upper-cased.
            new AlertHelper(activity)
                    .showErrorDialog(BelritoApplication.instance.getResources().getString(R.string.alert_title_warning).toUpperCase(),
                    payload != null && payload.length > 0 && payload[0] != null ? String.valueOf(payload[0])
                    : activity.getString(R.string.ann_error_has_occured), activity.getString(R.string.button_title_ok), null, false);
        }
    }

    public BasketUpdateTask(CommonBasketActivity commonBasketActivity, boolean success, String str, boolean useAlternative, String str2, Object[] objArr) {
        this.activity = commonBasketActivity;
        this.success = success;
        this.errorCode = str;
        this.useAlternative = useAlternative;
        this.message = str2;
        this.payload = objArr;
    }
}
