package com.google.android.exoplayer2.ui;

import android.view.View;

import com.belrito.theme1.activity.Theme1ProductDetailActivity;

import analytics.AppUtils;
import model.Product;

/**
 * App code the shrinker placed in this package: a click listener whose mode picks the action.
 * Mode 5: the product detail's favorite toggle (AppUtils.toggleFavorite): the stored product's favorite flag flips, the
 * "favoriteteList" preference follows it, and so does the heart.
 */
public final class t_2 implements View.OnClickListener {
    public final Object target;
    public final int mode;

    public t_2(Object target, int mode) {
        this.target = target;
        this.mode = mode;
    }

    @Override
    public void onClick(View view) {
        switch (mode) {
            case 5: {
                Theme1ProductDetailActivity activity = (Theme1ProductDetailActivity) target;
                Product product = activity.product;
                // Before the product or the heart view exists, a tap is ignored without error.
                if (product == null || activity.favoriteView == null)
                    return;
                // The heart shows the value the toggle returns, so the view follows the stored
                // flag rather than flipping on its own.
                activity.favoriteView.setFavorite(AppUtils.toggleFavorite(product));
                return;
            }
            default:
        }
    }
}
