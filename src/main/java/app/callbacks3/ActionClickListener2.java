/*
 * Click handler whose behaviour is fixed at construction by an integer action code, with the
 * stored target cast to the screen that code expects. Code 0 opens the checkout-group screen to
 * create an address. Every other code goes back from a login screen.
 */
package app.callbacks3;

import android.content.Intent;
import android.view.View;

import analytics.AnalyticsHelper;
import analytics.AppUtils;
import com.belrito.base.activity.CommonChooseAdressActivity;
import com.belrito.base.activity.CommonLoginActivity;
import com.belrito.base.activity.BelritoBaseActivity;

public final class ActionClickListener2 implements View.OnClickListener {

    /**
     * Selects the branch in onClick. Only 0 has its own branch, and any other value takes the
     * default back-press branch.
     */
    public final int action;
    public final Object target;

    public ActionClickListener2(BelritoBaseActivity activity, int action) {
        this.action = action;
        this.target = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0:
                // For code 0 the activity passed in must be an address chooser, or this cast
                // throws ClassCastException.
                CommonChooseAdressActivity activity = (CommonChooseAdressActivity) this.target;
                Intent addressCreateIntent = new Intent(activity, AppUtils.getActivityClass("checkout", false)).putExtra("from", "addressCreate");
                // The event is logged and fromAccount is added only for the MY_ACCOUNT source. A
                // null source skips both steps, and the screen still opens.
                if (activity.source != null && activity.source.equals("MY_ACCOUNT")) {
                    AnalyticsHelper.getInstance().logEvent("address_create", null);
                    addressCreateIntent.putExtra("fromAccount", true);
                }
                activity.startActivity(addressCreateIntent);
                break;
            default:
                ((CommonLoginActivity) this.target).onBackPressed();
        }
    }
}
