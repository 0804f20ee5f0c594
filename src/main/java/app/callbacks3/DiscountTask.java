/*
 * Runnable that applies the outcome of a discount request on the basket screen. It always hides
 * the progress view and refreshes the views first. On success it hides the discount view and
 * reloads the basket. A failure with useCache set runs a Realm write on DiscountInfo and reloads
 * the basket, and any other failure shows an invalid-discount alert.
 */
package app.callbacks3;

import android.view.View;

import com.belrito.base.activity.CommonBasketActivity;

import analytics.AlertHelper;
import io.realm.Realm;
import models.DiscountInfo;
import app.R;

public final class DiscountTask
        implements Runnable {
    public final CommonBasketActivity activity;
    public final boolean success;
    public final boolean useCache;
    public final Object[] errors;

    public DiscountTask(CommonBasketActivity activity, boolean success,
                        boolean useCache, Object[] errors) {
        this.activity = activity;
        this.success = success;
        this.useCache = useCache;
        this.errors = errors;
    }

    @Override
    public void run() {
        CommonBasketActivity activity = this.activity;
        boolean discount = success;
        boolean applicat = useCache;
        Object[] errors = this.errors;
        activity.progressView.setVisibility(View.GONE);
        activity.refreshViews();
        if (discount) {
            activity.discountView.setVisibility(View.GONE);
            activity.loadBasket();
        } else {
            if (applicat) {
                Realm instance = Realm.getDefaultInstance();
                // A transaction still open on this Realm is committed first, because Realm does
                // not allow beginTransaction while a transaction is already in progress on the
                // same instance.
                if (instance.isInTransaction()) {
                    instance.commitTransaction();
                }
                instance.beginTransaction();
                // checkIfValid throws if this Realm instance has been closed, so the write below
                // never runs on a closed instance.
                instance.checkIfValid();
                instance.p.g(DiscountInfo.class)
                        .e();
                // The transaction is committed before loadBasket so the basket reload reads the
                // written state.
                instance.commitTransaction();
                activity.loadBasket();
            } else {
                // For example, errors = {"Code expired"} shows that text, while a null or empty
                // array shows the generic error. errors[0] is cast to String, so any other type
                // throws.
                new AlertHelper(activity).showIconAlert(R.drawable.warning_icon,
                        activity.getString(R.string
                                .application_alert_title_invalid_discount)
                                .toUpperCase(),
                        errors != null && errors.length > 0
                                ?
                                (String) errors[0]
                                :
                                activity.getString(R.string
                                        .ann_error_has_occured),
                        activity.getString(R.string.button_title_ok)
                                .toUpperCase(),
                        null,
                        false);
            }
        }
    }
}
