/*
 * Applies the outcome of a discount-code attempt to the basket screen. On success it records the
 * code in the application's applied set and restores the discount controls. It then either moves
 * to the next pending code, or checks whether the checkout's code-based discounts match the
 * applied set, clears the set when they differ, and refreshes the basket. On failure it removes
 * the code, re-enables the controls and may show an invalid-discount alert. Both branches end the
 * same way: the first pending code goes to applyDiscountCode when the pending collection exists,
 * and otherwise a non-empty basket is refreshed.
 */
package app.callbacks3;

import android.text.TextUtils;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.belrito.BelritoApplication;
import com.belrito.base.activity.CommonBasketActivity;

import java.util.HashSet;
import java.util.Objects;

import analytics.AlertHelper;
import analytics.BasketUtils;
import api.ApiModels;
import app.R;

public final class DiscountApplyTask implements Runnable {
    public final CommonBasketActivity activity;
    public final boolean success;
    public final String code;
    public final boolean reload;
    public final Object[] payload;

    @Override // java.lang.Runnable
    public final void run() {
        CommonBasketActivity activity = this.activity;
        boolean success = this.success;
        String code = this.code;
        boolean reload = this.reload;
        Object[] payload = this.payload;
        Objects.requireNonNull(activity);
        // Only the success path can set this to true. On failure it stays false, so the alert test
        // below treats an empty code as out of sync.
        boolean codesInSync = false;
        if (success) {
            // The code is added before the sync check below, so it counts toward
            // appliedDiscountCodes.size().
            BelritoApplication.instance.appliedDiscountCodes.add(code);
            FrameLayout layout = activity.discountInputLayout;
            // The control reset is skipped when discountInputLayout is null, but the pending-code
            // or refresh step below still runs.
            if (layout != null) {
                layout.setVisibility(8);
                activity.refreshDiscountViews();
                activity.refreshTotals();
                activity.checkoutButton.setEnabled(true);
                activity.applyDiscountButton.setEnabled(true);
                activity.loadingLayout.setVisibility(8);
                activity.discountInput.setEnabled(true);
                activity.backButton.setEnabled(true);
                activity.clearDiscountButton.setEnabled(true);
            }
            // A non-null pending collection must hold at least one code, because findFirst().get()
            // throws NoSuchElementException on an empty one.
            if (BelritoApplication.instance.getPendingDiscountCodes() != null) {
                activity.applyDiscountCode((String) BelritoApplication.instance.getPendingDiscountCodes().stream().findFirst().get(), reload);
            } else {
                ApiModels.Checkout checkout = BelritoApplication.instance.checkout;
                // Any missing level (no checkout, no discount applications, or no edges) counts as
                // in sync, so the applied codes are kept.
                if (checkout != null && checkout.getDiscountApplications() != null
                        && BelritoApplication.instance.checkout.getDiscountApplications().getEdges() != null) {
                    BelritoApplication application = BelritoApplication.instance;
                    if (application.appliedDiscountCodes != null) {
                        // automatic discounts have no code, so they are left out of the count
                        int codeCount = 0;
                        for (ApiModels.DiscountApplicationEdge edge : application.checkout.getDiscountApplications().getEdges()) {
                            if (!"AutomaticDiscountApplication".equals(edge.getNode().getGraphQlTypeName())) {
                                codeCount++;
                            }
                        }
                        // Example: two code discounts and one automatic discount give codeCount 2.
                        // With applied codes {A, B} they are in sync; with {A} they are not, and
                        // the set is cleared below.
                        if (codeCount == BelritoApplication.instance.appliedDiscountCodes.size()) {
                            codesInSync = true;
                        }
                    } else {
                        codesInSync = true;
                    }
                } else {
                    codesInSync = true;
                }
                if (!codesInSync) {
                    BelritoApplication.instance.appliedDiscountCodes.clear();
                }
                // refreshBasket runs only when the basket has items.
                if (!BelritoApplication.instance.isBasketEmpty()) {
                    activity.refreshBasket(BasketUtils.getBasketItems(), reload);
                }
            }
        } else {
            // The alert text is payload[0] cast to String when the payload has an element, and the
            // generic error otherwise; a first element of another type fails the cast.
            String message = payload != null && payload.length > 0 ? (String) payload[0] : activity.getString(R.string.ann_error_has_occured);
            BelritoApplication.instance.removeDiscountCode(code, code);
            activity.checkoutButton.setEnabled(true);
            activity.applyDiscountButton.setEnabled(true);
            RelativeLayout loadingLayout = activity.loadingLayout;
            // The remaining reset, the alert and the total refresh run only when loadingLayout
            // exists; the checkout and apply buttons above are re-enabled either way.
            if (loadingLayout != null) {
                loadingLayout.setVisibility(8);
                activity.discountInput.setEnabled(true);
                activity.backButton.setEnabled(true);
                activity.clearDiscountButton.setEnabled(true);
                BelritoApplication application = BelritoApplication.instance;
                Objects.requireNonNull(application);
                // For a non-empty code, the alert shows unless the lower-cased code is in the
                // "escapeDiscountFailCodes" preference set; for example, "SUMMER" is silenced when
                // the set holds "summer". For an empty or null code the test is !codesInSync,
                // which is always true on this path.
                if (!TextUtils.isEmpty(code)
                        ? !application.preferences.getStringSet("escapeDiscountFailCodes", new HashSet<>()).contains(code.toLowerCase()) : !codesInSync) {
                    new AlertHelper(activity)
                            .showIconAlert(R.drawable.warning_icon,
                            activity.getString(R.string.application_alert_title_invalid_discount).toUpperCase(), message,
                            activity.getString(R.string.button_title_ok).toUpperCase(), null, false);
                }
                activity.refreshTotals();
                activity.refreshDiscountViews();
            }
            // As on success, a pending code is tried next, and the non-empty basket is refreshed
            // only when no code is pending.
            if (BelritoApplication.instance.getPendingDiscountCodes() != null) {
                activity.applyDiscountCode((String) BelritoApplication.instance.getPendingDiscountCodes().stream().findFirst().get(), reload);
            } else if (!BelritoApplication.instance.isBasketEmpty()) {
                activity.refreshBasket(BasketUtils.getBasketItems(), reload);
            }
        }
    }

    public DiscountApplyTask(CommonBasketActivity commonBasketActivity, boolean success, String str, boolean reload, Object[] objArr) {
        this.activity = commonBasketActivity;
        this.success = success;
        this.code = str;
        this.reload = reload;
        this.payload = objArr;
    }
}
