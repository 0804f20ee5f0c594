package com.belrito.base.activity;

/** The product detail of a customisable product. */
public class CustomizeProductDetailActivity extends BelritoBaseActivity {
    /** Service calls still running before the page is complete. */
    public int pendingCount;

    // Members are added below this line as the screens and tasks that use them come in.
}
