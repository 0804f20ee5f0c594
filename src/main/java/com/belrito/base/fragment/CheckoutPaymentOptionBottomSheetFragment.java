/*
 * Builds the payment option sheet in code as a vertical layout with a title. It adds one tappable
 * text row per stored payment option that is enabled and not marked for iOS. A row shows the
 * title, then the description and the formatted fee, each on its own line when present. A tap
 * closes the sheet and starts the checkout.
 */
package com.belrito.base.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.belrito.BelritoApplication;
import com.belrito.base.activity.CommonBasketActivity;

import analytics.AppUtils;
import analytics.BasketUtils;
import app.R;
import entities.PaymentOption;
import io.realm.Realm;

/**
 * The basket's payment option sheet (ActionClickListener 0): the stored payment options that are
 * enabled for this platform, each with its title, description and fee; choosing one goes on to
 * the checkout (CommonBasketActivity.proceedToCheckout).
 */
public class CheckoutPaymentOptionBottomSheetFragment extends DialogFragment {
    public LinearLayout optionsLayout;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        CommonBasketActivity basket = (CommonBasketActivity) requireActivity();
        // 16 density-independent pixels converted to pixels: at density 2.0 this is 32 px, and
        // rows get half of it (16 px) above and below.
        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        optionsLayout = new LinearLayout(basket);
        optionsLayout.setOrientation(LinearLayout.VERTICAL);
        optionsLayout.setPadding(pad, pad, pad, pad);
        TextView title = new TextView(basket);
        title.setText(R.string.payment_option_title);
        optionsLayout.addView(title);
        // Fees are priced in the open checkout's subtotal currency, or in the shop's currency when
        // no checkout exists yet.
        String currency = BelritoApplication.instance.checkout != null ? BelritoApplication.instance.checkout.getSubtotalPrice().getCurrencyCode()
                : BelritoApplication.instance.getShop().currencyCode;
        for (PaymentOption option : BasketUtils.getCheckoutSettings(Realm.getDefaultInstance()).getPaymentOptions()) {
            // A null enabled flag counts as disabled, so only options explicitly enabled and not
            // for the "IOS" platform get a row.
            if (!Boolean.TRUE.equals(option.enabled) || "IOS".equals(option.platform))
                continue;
            TextView row = new TextView(basket);
            row.setPadding(0, pad / 2, 0, pad / 2);
            String text = option.title;
            if (!TextUtils.isEmpty(option.description))
                text += "\n" + option.description;
            // A zero, negative or missing fee adds no fee line.
            if (option.fee != null && option.fee > 0)
                text += "\n" + getString(R.string.payment_option_fee, AppUtils.formatPrice(currency, option.fee));
            row.setText(text);
            // The sheet is dismissed first, then the basket proceeds to checkout with false.
            row.setOnClickListener(v -> {
                dismiss();
                basket.proceedToCheckout(false);
            });
            optionsLayout.addView(row);
        }
        return optionsLayout;
    }
}
