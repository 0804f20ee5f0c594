/*
 * Selection listener for the language-and-currency screen that records only language choices: the
 * selected code is stored as the activity's selectedLanguage.
 */
package app.callbacks3;

import com.belrito.base.activity.CommonChooseLanguageAndCurrencyActivity;

import model.Currency;
import models.SelectionListener;

public class LanguageListener implements SelectionListener {
    public final CommonChooseLanguageAndCurrencyActivity activity;

    public LanguageListener(CommonChooseLanguageAndCurrencyActivity commonChooseLanguageAndCurrencyActivity){
        this.activity = commonChooseLanguageAndCurrencyActivity;
    }

    @Override // models.SelectionListener
    public void onCurrencyChanged(Currency region) {

    }

    @Override // models.SelectionListener
    public void onCodeSelected(String string) {
        this.activity.selectedLanguage = string;
    }
}
