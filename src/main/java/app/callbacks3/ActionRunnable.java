/*
 * Runs one of three UI actions against a target whose type must match the mode. The actions are
 * leaving the basket for the main screen, a back press, or an alert on the shipping form. run()
 * casts target without checking, so a mode paired with the wrong object fails only when it runs.
 */
package app.callbacks3;

import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import com.belrito.base.activity.CommonBasketActivity;
import com.belrito.base.activity.BelritoBaseActivity;
import com.belrito.base.fragment.CommonShippingFragment;

import analytics.AlertHelper;
import analytics.AppUtils;
import analytics.BasketUtils;
import io.realm.Realm;
import app.R;

/**
 * An action associated to an activity / fragment
 */
public final class ActionRunnable implements Runnable {
    /**
     * 0 leaves the basket, 1 presses back, and any other value shows the shipping alert.
     */
    public final int mode;
    public final Object target;

    public ActionRunnable(Object obj, int i) {
        this.mode = i;
        this.target = obj;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                final CommonBasketActivity basketActivity = (CommonBasketActivity) this.target;
                final Class activityClass = AppUtils.resolveActivityClass(AppUtils.getMainActivityClass(), true);
                final Intent intent = new Intent(basketActivity.getContext(), activityClass);
                // Tells the opened screen where it came from: "review" when review settings exist
                // in the default store, otherwise "order".
                intent.putExtra("from", BasketUtils.getReviewSettings(Realm.getDefaultInstance()) != null ? "review" : "order");
                // The new screen is started before the hosting activity is finished, so the basket
                // screen is closed behind it. The context must be a base activity for the cast
                // that finishes it.
                basketActivity.getContext().startActivity(intent);
                ((BelritoBaseActivity) basketActivity.getContext()).finish();
                break;
            case 1:
                ((FragmentActivity) this.target).onBackPressed();
                break;
            default:
                final CommonShippingFragment fragment = (CommonShippingFragment) this.target;
                new AlertHelper(fragment.getCurrentContext())
                        .showAlert(fragment.getResources().getString(R.string.application_alert_message_please_fill), fragment.getString(R.string.button_title_ok).toUpperCase(), new com.google.android.exoplayer2.ui.b0_2(fragment, 4), false);
        }
    }
}
