package com.google.android.exoplayer2.ui;

import android.view.View;

import com.belrito.theme1.fragment.Theme1CategoryFragment;

/** App code the shrinker placed in this package: a click listener whose mode picks the action. Mode 4: a tap on the sort sheet's backdrop closes it. Mode 1: the address list's shipping tab. */
public final class l0_2 implements View.OnClickListener {
    public final Object target;
    public final int mode;

    public l0_2(Object target, int mode) {
        this.target = target;
        this.mode = mode;
    }

    @Override
    public void onClick(View view) {
        // Only modes 4 and 1 act. Each needs its own target type, and other modes are ignored
        // without error.
        switch (mode) {
            case 4:
                ((Theme1CategoryFragment) target).hideSortView();
                return;
            case 1:
                ((com.belrito.base.activity.CommonChooseAdressActivity) target).selectDeliveryTab(false);
                return;
            // Unlike the Runnables, an unknown mode does nothing here.
            default:
        }
    }
}
