package com.belrito.base.activity;

import android.view.View;

/** A product's reviews; the sort sheet slides up over an overlay. */
public class CommonReviewListActivity extends BelritoBaseActivity {
    public View overlayView;
    public View contentView;
    /** The sort sheet's animation time, in ms. */
    public long animationDuration = 300L;

    // Members are added below this line as the screens and tasks that use them come in.
}
