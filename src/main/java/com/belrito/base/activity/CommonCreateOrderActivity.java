package com.belrito.base.activity;

/** The create-order screen; its close button (ClickActionListener2 1) finishes it. */
public class CommonCreateOrderActivity extends BelritoBaseActivity {

    // Members are added below this line as the screens and tasks that use them come in.
}
