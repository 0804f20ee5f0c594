package com.belrito.base.activity;

import android.view.View;

/** The native checkout; its steps are fragments (CommonShippingFragment first). */
public class CommonCheckoutActivity extends BelritoBaseActivity {
    public View progressView;

    /** Where the checkout was opened from ("" once it is no longer tied to another flow). */
    public String source;
    /** The loading overlay shown while a checkout step's request runs. */
    public View progressLayout;

    // Members are added below this line as the screens and tasks that use them come in.
}
