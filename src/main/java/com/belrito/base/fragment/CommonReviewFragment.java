package com.belrito.base.fragment;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import api.ApiModels;
import model.Product;

/**
 * The checkout review step (minimal so far: the members its callbacks fill in, the selected
 * shipping rate with its price and title, and the send form).
 */
public class CommonReviewFragment extends Fragment {
    public ApiModels.ShippingRate apiResult;
    public String priceText;
    public Product product;
    public TextView shippingTitleText;
    public TextView shippingPriceText;
    public View sendButton;
    public View progressBar;
    /** Visible while the review step loads; taps that open other screens wait for it. */
    public View progressLayout;

    public Activity getHostActivity() {
        return getActivity();
    }

    /** A callback that belongs to this fragment (owner). */
    public static class ReviewCallback {
        public final CommonReviewFragment owner;

        public ReviewCallback(CommonReviewFragment owner) {
            this.owner = owner;
        }
    }

    /** Redraws the order summary after the checkout changed. */
    public void updateSummary() {
        if (progressBar != null)
            progressBar.setVisibility(View.GONE);
        if (shippingPriceText != null && priceText != null)
            shippingPriceText.setText(priceText);
    }

    /** The order summary: its rows (shipping, tax, discount, loyalty credit) and the totals TaskRunnable 3 fills in. */
    public View detailLayout, loadingView, shippingLayout, taxLayout, discountLayout, creditLayout;
    public TextView oldTotalText, subtotalLabel, subtotalText, shippingSummaryText, discountText, creditText, creditLabel, taxText, totalText;
    public android.widget.ScrollView scrollView;
    /** The checkout the summary shows, and its chosen shipping rate (null before one is chosen). */
    public ApiModels.Checkout checkout;
    public ApiModels.ShippingRate shippingRate;

    public boolean requiresShipping() {
        return checkout == null || !Boolean.FALSE.equals(checkout.getRequiresShipping());
    }

    public Activity hostActivity() {
        return getActivity();
    }

    // Members are added below this line as the screens and tasks that use them come in.
    /** The checkout changed: the summary is drawn again. */
    public void showReviews(Object[] results) {
        updateSummary();
    }

    /** The checkout could not be changed: the error's message (or the generic one) is shown. */
    public void showError(Object[] errors) {
        if (progressBar != null)
            progressBar.setVisibility(View.GONE);
        String message = errors != null && errors.length > 0 && errors[0] instanceof String ? (String) errors[0] : getString(app.R.string.ann_error_has_occured);
        new analytics.AlertHelper(getActivity()).showWarningDialog(message, null, null, false);
    }

    /** Visible while the order is being submitted (a second tap is ignored meanwhile). */
    public View progressView;
    public View submitButton;
    /** Set once the checkout can be completed. */
    public boolean checkoutReady;
    /** The chosen shipping rate's handle ("" while none is chosen: nothing is completed). */
    public String shippingHandle = "";

    /** checkoutReady, under the name the submit button's listener reads. */
    public boolean getReadyToSubmit() {
        return checkoutReady;
    }

    /** shippingHandle, under the name the submit button's listener reads. */
    public String getProductId() {
        return shippingHandle;
    }

    /** completeCheckout, under the name the submit button's listener calls. */
    public void submitReview(shop.graphql.EntityId checkoutId, ApiModels.Credentials payment, String idempotencyKey, ApiModels.ApiParams billingAddress) {
        completeCheckout(checkoutId, payment, idempotencyKey, billingAddress);
    }

    /**
     * Completes the checkout with the payment (amount and currency), the request's idempotency key
     * and the billing address. Not written yet: it belongs to the native checkout's payment step,
     * which is not in the build; until then the order stays at the review step.
     */
    public void completeCheckout(shop.graphql.EntityId checkoutId, ApiModels.Credentials payment, String idempotencyKey, ApiModels.ApiParams billingAddress) {
    }

}
