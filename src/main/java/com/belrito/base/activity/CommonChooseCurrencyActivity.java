/*
 * Builds a currency picker in code, with no layout file. The distinct currencies of the
 * application's available countries fill a RecyclerView through a ShopifyCurrencyAdapter, and the
 * save button sits under the list.
 */
package com.belrito.base.activity;

import androidx.recyclerview.widget.RecyclerView;

/** Picks the currency (its list's adapter is a ShopifyCurrencyAdapter). */
public class CommonChooseCurrencyActivity extends BelritoBaseActivity {
    public RecyclerView currencyRecyclerView;

    public android.widget.Button saveButton;

    /** The shop markets' currencies (one per code) with the current one picked; save (ToolbarClickListener 1) returns the pick. */
    @Override
    protected void onCreate(android.os.Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        java.util.List<model.Currency> currencies = new java.util.ArrayList<>();
        if (com.belrito.BelritoApplication.instance.availableCountries != null) {
            for (model.Country country : com.belrito.BelritoApplication.instance.availableCountries) {
                // A country with no currency starts as known, so it is skipped, and the
                // short-circuiting || never reads its null code. Each code is added once:
                // countries with USD, EUR and USD give the list [USD, EUR].
                boolean known = country.currency == null;
                for (model.Currency c : currencies)
                    known = known || c.code.equals(country.currency.code);
                if (!known)
                    currencies.add(country.currency);
            }
        }
        currencyRecyclerView = new RecyclerView(this);
        currencyRecyclerView.setLayoutManager(new androidx.recyclerview.widget.LinearLayoutManager(this));
        // The adapter is also given the application's current currency, which it shows as the
        // picked one.
        currencyRecyclerView.setAdapter(new com.belrito.base.adapter.ShopifyCurrencyAdapter(currencies, com.belrito.BelritoApplication.instance.getCurrency()));
        saveButton = new android.widget.Button(this);
        saveButton.setText(app.R.string.choose_language_currency_save);
        saveButton.setOnClickListener(new app.callbacks3.ToolbarClickListener(this, 1));
        android.widget.LinearLayout root = new android.widget.LinearLayout(this);
        root.setOrientation(android.widget.LinearLayout.VERTICAL);
        // The list has width -1 (MATCH_PARENT), height 0 and weight 1, so it takes all the height
        // the save button leaves.
        root.addView(currencyRecyclerView, new android.widget.LinearLayout.LayoutParams(-1, 0, 1f));
        root.addView(saveButton);
        setContentView(root);
    }
}
