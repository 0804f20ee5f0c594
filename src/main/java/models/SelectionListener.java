package models;

import model.Currency;

/** Hears the chooser's picks: a currency, or a code (a language code). */
public interface SelectionListener {
    void onCurrencyChanged(Currency currency);

    /**
     * Called with a language code; a currency pick arrives through onCurrencyChanged instead.
     */
    void onCodeSelected(String code);
}
