package com.belrito.base.activity;

/** The size guide screen; its back button closes it. */
public class SizeGuideActivity extends BelritoBaseActivity {
    public static final int CODE = 0;

    // Members are added below this line as the screens and tasks that use them come in.
}
