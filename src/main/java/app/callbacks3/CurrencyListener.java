/*
 * Selection listener for the language-and-currency screen that records only currency choices: a
 * changed currency is written to the activity's selectedCurrency.
 */
package app.callbacks3;

import com.belrito.base.activity.CommonChooseLanguageAndCurrencyActivity;

import model.Currency;
import models.SelectionListener;

public class CurrencyListener implements SelectionListener {
    public final CommonChooseLanguageAndCurrencyActivity activity;

    public CurrencyListener(CommonChooseLanguageAndCurrencyActivity commonChooseLanguageAndCurrencyActivity){
        this.activity = commonChooseLanguageAndCurrencyActivity;
    }

    @Override // models.SelectionListener
    public void onCurrencyChanged(Currency region) {
        this.activity.selectedCurrency = region;
    }

    /**
     * Code selections are ignored here; LanguageListener is the one that stores them.
     */
    @Override // models.SelectionListener
    public void onCodeSelected(String string) {

    }
}
