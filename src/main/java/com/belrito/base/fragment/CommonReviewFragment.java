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

    // Members are added below this line as the screens and tasks that use them come in.
}
