package com.belrito.base.activity;

/** The create-order screen; its close button (ClickActionListener2 1) finishes it. */
public class CommonCreateOrderActivity extends BelritoBaseActivity {
}
