/*
 * Handles a phone quick action. The click is first tracked as a "PHONE" quick action for
 * productId. Then the owner's dialog goes to HandlerProvider.dismissAndCreateHandler, and a
 * MultiActionRunnable carrying the owner and phone is posted to run 500 ms later.
 */
package analytics;

import android.view.View;

import app.callbacks2.HandlerProvider;
import app.checkout.tasks.MultiActionRunnable;

public final class PhoneSubmitClickListener implements View.OnClickListener {
    public final AlertHelper owner;
    public final Integer productId;
    public final String phone;

    @Override
    public final void onClick(View view) {
        AlertHelper alertHelper = owner;
        Integer productId = this.productId;
        String phone = this.phone;
        // Tracking happens before the delay, so the click is recorded regardless of the delayed
        // work.
        AnalyticsTracker.getInstance().trackQuickActionClicked(productId, "PHONE", phone);
        HandlerProvider.dismissAndCreateHandler(alertHelper.dialog.alertDialog).postDelayed(new MultiActionRunnable(alertHelper, phone, 2), 500);
    }

    public PhoneSubmitClickListener(AlertHelper owner, Integer productId, String phone) {
        this.owner = owner;
        this.productId = productId;
        this.phone = phone;
    }

}
