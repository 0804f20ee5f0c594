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
        // The null checks let callbacks call this before onCreateView has bound the views.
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
        // Only an explicit FALSE from the checkout means no shipping. No checkout yet, or a null
        // answer, counts as needing it.
        return checkout == null || !Boolean.FALSE.equals(checkout.getRequiresShipping());
    }

    public Activity hostActivity() {
        return getActivity();
    }

    /** The review step for the chosen shipping rate (already set as the checkout's shipping line). */
    public static CommonReviewFragment newInstance(ApiModels.ShippingRate rate) {
        CommonReviewFragment fragment = new CommonReviewFragment();
        // Both fields hold the same rate; later code reads either.
        fragment.shippingRate = fragment.apiResult = rate;
        return fragment;
    }

    /** The checkout's order note, as the note row shows it. */
    public TextView noteText;

    public void showNote() {
        // A missing checkout or a missing note both leave the row empty.
        ApiModels.Checkout checkout = com.belrito.BelritoApplication.instance.checkout;
        noteText.setText(checkout != null && checkout.getNote() != null ? checkout.getNote() : "");
    }

    /** Back from the shipping methods (500) with a rate: it becomes the shipping line and the summary is drawn again. */
    @Override
    public void onActivityResult(int requestCode, int resultCode, android.content.Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The note was saved (RESULT_OK from the order note): the row shows it.
        if (requestCode == 800 && resultCode == android.app.Activity.RESULT_OK)
            showNote();
        // Both the request code and the result code must be 500. The key spelling must match the
        // one the shipping methods screen writes, letter for letter.
        if (requestCode != 500 || resultCode != 500 || data == null || data.getBundleExtra("shipppingRate") == null)
            return;
        ApiModels.ShippingRate rate = (ApiModels.ShippingRate) data.getBundleExtra("shipppingRate").getSerializable("shipppingRate");
        if (rate == null)
            return;
        // Hidden again here only on failure; on success the summary redraw follows.
        loadingView.setVisibility(View.VISIBLE);
        CommonShippingFragment.updateShippingLine(rate, (success, args) -> {
            // The answer comes off the UI thread. Once the fragment is detached, it is dropped.
            if (getActivity() == null)
                return;
            getActivity().runOnUiThread(() -> {
                if (!success) {
                    loadingView.setVisibility(View.GONE);
                    showError(args);
                    return;
                }
                // The fields change only after the server took the rate, so a refused rate keeps
                // the previous one shown and used.
                shippingRate = apiResult = rate;
                shippingHandle = rate.getHandle();
                shippingTitleText.setText(String.valueOf(rate.getTitle()));
                // TaskRunnable 3 writes the summary line only for a free rate: what it wrote for the last rate goes.
                shippingSummaryText.setText("");
                new app.tasks.TaskRunnable(this, 3).run();
            });
        });
    }

    @Override
    public View onCreateView(android.view.LayoutInflater inflater, android.view.ViewGroup container, android.os.Bundle savedInstanceState) {
        View view = inflater.inflate(app.R.layout.fragment_review, container, false);
        scrollView = view.findViewById(app.R.id.reviewScrollView);
        detailLayout = view.findViewById(app.R.id.reviewDetailLayout);
        // One view under three names: hiding it through any of them hides the others.
        progressBar = progressLayout = loadingView = view.findViewById(app.R.id.reviewLoadingView);
        shippingLayout = view.findViewById(app.R.id.reviewShippingLayout);
        shippingTitleText = view.findViewById(app.R.id.reviewShippingTitleText);
        shippingPriceText = view.findViewById(app.R.id.reviewShippingPriceText);
        subtotalLabel = view.findViewById(app.R.id.reviewSubtotalLabel);
        subtotalText = view.findViewById(app.R.id.reviewSubtotalText);
        shippingSummaryText = view.findViewById(app.R.id.reviewShippingSummaryText);
        taxLayout = view.findViewById(app.R.id.reviewTaxLayout);
        taxText = view.findViewById(app.R.id.reviewTaxText);
        discountLayout = view.findViewById(app.R.id.reviewDiscountLayout);
        discountText = view.findViewById(app.R.id.reviewDiscountText);
        creditLayout = view.findViewById(app.R.id.reviewCreditLayout);
        creditLabel = view.findViewById(app.R.id.reviewCreditLabel);
        creditText = view.findViewById(app.R.id.reviewCreditText);
        oldTotalText = view.findViewById(app.R.id.reviewOldTotalText);
        totalText = view.findViewById(app.R.id.reviewTotalText);
        if (shippingRate != null) {
            // Without a rate from newInstance, shippingHandle stays "".
            shippingHandle = shippingRate.getHandle();
            shippingTitleText.setText(String.valueOf(shippingRate.getTitle()));
        }
        // The note row opens the order note (ButtonClickListener, request code 800).
        noteText = view.findViewById(app.R.id.reviewNoteText);
        view.findViewById(app.R.id.reviewNoteLayout).setOnClickListener(new app.callbacks3.ButtonClickListener(this, 4));
        showNote();
        // "Change address" opens the address list (ReviewNavClickListener 3, request code 200).
        view.findViewById(app.R.id.reviewChangeAddressTv).setOnClickListener(new app.callbacks3.ReviewNavClickListener(this, 3));
        // The shipping row opens the shipping methods (CheckoutClickListener, request code 500).
        shippingLayout.setOnClickListener(new app.callbacks3.CheckoutClickListener(this, 4));
        // The order summary is drawn from the application's checkout (TaskRunnable 3).
        view.post(new app.tasks.TaskRunnable(this, 3));
        return view;
    }

    /** The checkout changed: the summary is drawn again. */
    public void showReviews(Object[] results) {
        // The results are not read; the summary is drawn from the fragment's own fields.
        updateSummary();
    }

    /** The checkout could not be changed: the error's message (or the generic one) is shown. */
    public void showError(Object[] errors) {
        if (progressBar != null)
            progressBar.setVisibility(View.GONE);
        // Only a String in the first slot is shown; anything else (null, empty, another type)
        // gives the generic message.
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
     * What is missing: the card payment (checkoutCompleteWithCreditCardV2, CheckoutCompleteCardHandler,
     * then CompleteOrderPaymentCallback) needs a card-vault session id that no first-commit code
     * produces, and nothing in it sets checkoutReady; the submit button (ReviewActionClickListener 5)
     * would only post NavigateEvent("review"), which no checkout screen handles.
     */
    public void completeCheckout(shop.graphql.EntityId checkoutId, ApiModels.Credentials payment, String idempotencyKey, ApiModels.ApiParams billingAddress) {
    }

}
