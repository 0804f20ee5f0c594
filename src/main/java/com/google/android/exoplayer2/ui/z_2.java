package com.google.android.exoplayer2.ui;

import android.view.View;

import analytics.AlertHelper;

/** App click handler the shrinker placed in this package; mode picks the action. */
public final class z_2 implements View.OnClickListener {
    public final Object target;
    public final int mode;

    public z_2(Object target, int mode) {
        this.target = target;
        this.mode = mode;
    }

    @Override
    public void onClick(View view) {
        // Only mode 3 acts. Unlike s_2, other modes are ignored instead of throwing.
        switch (mode) {
            case 3:
                // The cancel button of the error dialog: closes it.
                ((AlertHelper) target).dialog.alertDialog.dismiss();
                break;
            default:
                break;
        }
    }
}
