package com.google.android.exoplayer2.ui;

import android.view.View;

import com.belrito.BelritoApplication;
import com.belrito.theme1.activity.Theme1ProductDetailActivity;

import org.greenrobot.eventbus.EventBus;

import analytics.AnalyticsHelper;
import analytics.AppUtils;
import events.BasketUpdatedEvent;

/**
 * App code the shrinker placed in this package: a click listener whose mode picks the action.
 * Mode 3: the product detail's add-to-cart button. Without a chosen variant the page scrolls to
 * the variant choice and highlights it; otherwise the shown quantity of the chosen variant goes
 * into the basket (recorded for analytics with the source "productDetail"), the basket change is
 * announced and the add-to-cart animation plays.
 */
public final class y_2 implements View.OnClickListener {
    public final Object target;
    public final int mode;

    public y_2(Object target, int mode) {
        this.target = target;
        this.mode = mode;
    }

    @Override
    public void onClick(View view) {
        // Only mode 3 acts, and it needs a Theme1ProductDetailActivity target.
        switch (mode) {
            case 3: {
                Theme1ProductDetailActivity activity = (Theme1ProductDetailActivity) target;
                if (activity.selectedVariant == null) {
                    // Leaves 100dp above the variant block. For example, a top at 900px on a
                    // density-3 screen (100dp = 300px) scrolls to 600.
                    activity.detailScroll.smoothScrollTo(0, activity.variantBackground.getTop() - AppUtils.dpToPx(activity, 100));
                    AppUtils.highlightView(activity.variantBackground);
                    return;
                }
                // An unavailable variant makes the tap do nothing, with no message.
                if (!activity.selectedVariant.isAvailableForSale())
                    return;
                // The amount text must hold digits only, or parseInt throws NumberFormatException.
                int quantity = Integer.parseInt(activity.amountText.getText().toString());
                BelritoApplication.instance.addToCart(activity.selectedVariant.getId(), quantity);
                AnalyticsHelper.getInstance().trackAddToCart(activity.selectedVariant, quantity, "productDetail");
                EventBus.getDefault().post(new BasketUpdatedEvent());
                // The animation view is optional; without it the basket still changes.
                if (activity.addToCartAnimation != null) {
                    activity.addToCartAnimation.setVisibility(View.VISIBLE);
                    activity.addToCartAnimation.playAnimation();
                }
                return;
            }
            default:
        }
    }
}
