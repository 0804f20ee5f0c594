package com.facebook.login;

import android.view.View;

import com.belrito.theme1.activity.Theme1MainActivity;

/**
 * App code the shrinker placed in this package: a click listener over a target whose mode picks
 * the action. Mode 5: the main screen's toolbar back button, handled as a back press.
 */
public final class f_2 implements View.OnClickListener {
    public final Object target;
    public final int mode;

    public f_2(Object target, int mode) {
        this.target = target;
        this.mode = mode;
    }

    @Override
    public void onClick(View view) {
        // Only mode 5 acts. Any other mode makes the click do nothing, with no error. Mode 5 needs
        // a Theme1MainActivity target, or the cast throws.
        switch (mode) {
            case 5:
                ((Theme1MainActivity) target).onBackPressed();
                return;
            default:
        }
    }
}
