package com.belrito.base.view;

import android.content.Context;
import android.util.AttributeSet;

import com.airbnb.lottie.LottieAnimationView;

/**
 * The favorite (heart) toggle: a Lottie animation shown at its end frame when the product is a
 * favorite, at its start otherwise. An animation file that cannot be loaded leaves the view
 * empty instead of failing.
 */
public class ShopneyFavoriteView extends LottieAnimationView {
    public boolean favorite;

    public ShopneyFavoriteView(Context context) {
        super(context);
        // An empty failure listener replaces Lottie's default one, which throws when the file
        // cannot be loaded.
        setFailureListener(error -> { });
    }

    public ShopneyFavoriteView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFailureListener(error -> { });
    }

    public void setFavorite(boolean favorite) {
        this.favorite = favorite;
        // Jumps to the end or start frame without playing the animation.
        setProgress(favorite ? 1f : 0f);
    }
}
