package com.google.android.exoplayer2.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import analytics.AppUtils;

/**
 * App code the shrinker placed in this package: a click listener whose mode picks the action.
 * Mode 2: the product detail's feedback button opens the chat screen when this build has one.
 */
public final class w_2 implements View.OnClickListener {
    public final Object target;
    public final int mode;

    public w_2(Object target, int mode) {
        this.target = target;
        this.mode = mode;
    }

    @Override
    public void onClick(View view) {
        // Only mode 2 acts. Any other mode does nothing.
        switch (mode) {
            case 2: {
                Activity activity = (Activity) target;
                // Null when this build has no screen for the key; then the tap does nothing.
                Class<?> chat = AppUtils.getActivityClass("SHOPNEY_MESSAGE", false);
                if (chat != null)
                    activity.startActivity(new Intent(activity, chat));
                return;
            }
            default:
        }
    }
}
