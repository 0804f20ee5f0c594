package com.belrito.theme1.activity;

import com.belrito.base.activity.ThemeBaseActivity;

/** The start page with a tab bar instead of the side menu (the "TAB_BAR" menu style). */
public class Theme1MainTabbarActivity extends ThemeBaseActivity {

    // Members are added below this line as the screens and tasks that use them come in.
    /** The currency line: shown when the shop's markets offer several currencies; a tap opens the currency chooser (CurrencyChooserClickListener, request 900). */
    public android.widget.TextView currencyTv;

    @Override
    protected void onCreate(android.os.Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        currencyTv = new android.widget.TextView(this);
        currencyTv.setId(app.R.id.currencyTv);
        model.Currency currency = com.belrito.BelritoApplication.instance.getCurrency();
        if (analytics.AppUtils.isCurrencySelectionEnabled() && currency != null) {
            currencyTv.setText(currency.code + " | " + getString(app.R.string.multi_currency_text_change));
            currencyTv.setOnClickListener(new app.theme1.listener.CurrencyChooserClickListener(this));
        } else {
            currencyTv.setVisibility(android.view.View.GONE);
        }
        setContentView(currencyTv);
    }

    /**
     * The currency chooser's pick (request 900, extra "currencyCode") is saved as the app's currency (its market), then, as the
     * drawer screen does with the chooser's result, the current currency is cleared and the app starts again in the saved one.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, android.content.Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 900 && resultCode == RESULT_OK && data != null && data.getSerializableExtra("currencyCode") != null) {
            analytics.AppUtils.saveCurrency((model.Currency) data.getSerializableExtra("currencyCode"));
            com.belrito.BelritoApplication.instance.setCurrency(null);
            analytics.AppUtils.clearCurrencyData();
            analytics.AppUtils.restartApplication(this);
        }
    }
}
