package com.google.android.exoplayer2.ui;

import android.view.View;

import analytics.AlertHelper;

/**
 * App code the shrinker placed in this package: a click listener whose mode picks the action.
 * Mode 2 closes an AlertHelper's dialog (its cancel button).
 */
public final class s_2 implements View.OnClickListener {
    public final Object target;
    public final int mode;

    public s_2(Object target, int mode) {
        this.target = target;
        this.mode = mode;
    }

    @Override
    public void onClick(View view) {
        // Only mode 2 is valid; any other mode throws IllegalStateException on click.
        switch (mode) {
            case 2:
                ((AlertHelper) target).dialog.dismiss();
                return;
            default:
                throw new IllegalStateException("s_2 mode " + mode);
        }
    }
}
