package com.belrito.base.activity;

import api.ApiModels;

/** An order's detail. */
public class CommonOrderDetailActivity extends BelritoBaseActivity {
    public ApiModels.Order order;

    // Members are added below this line as the screens and tasks that use them come in.
}
