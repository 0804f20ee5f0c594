package com.belrito.base.activity;

import androidx.recyclerview.widget.RecyclerView;

/** Picks the currency (its list's adapter is a ShopifyCurrencyAdapter). */
public class CommonChooseCurrencyActivity extends BelritoBaseActivity {
    public RecyclerView currencyRecyclerView;

    // Members are added below this line as the screens and tasks that use them come in.
}
