package com.belrito.base.activity;

import android.widget.TextView;

/** The variant and quantity chooser shown before adding a product to the basket. */
public class ChooseVariantActivity extends BelritoBaseActivity {
    public static final int CODE = 0;
    /** The chosen quantity, as text. */
    public TextView quantityText;

    // Members are added below this line as the screens and tasks that use them come in.
}
