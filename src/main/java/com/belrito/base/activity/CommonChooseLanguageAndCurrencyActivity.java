package com.belrito.base.activity;

import java.util.ArrayList;
import java.util.List;

import app.callbacks3.ActivityClickListener3;
import model.Currency;
import model.FeatureFlags;

/**
 * The language, currency and store chooser (minimal so far: the type its callbacks are written
 * for).
 */
public class CommonChooseLanguageAndCurrencyActivity extends BelritoBaseActivity {
    /** The request code this screen is opened with. */
    public static final int CODE = 900;
    /** The language the screen opened with and the one chosen now (codes, e.g. "en"). */
    public String initialLanguage = FeatureFlags.getLanguageCode();
    public String selectedLanguage = FeatureFlags.getLanguageCode();
    public Currency selectedCurrency;
    /** The chosen store currency code, for stores with several currencies. */
    public String selectedStoreCurrency;
    /** The chosen store of a multi-store app. */
    public String selectedStore;
    /** The languages offered, as the locales answer lists them. */
    public List<Object> locales = new ArrayList<>();

    /** Applies the chosen language, currency and store, then goes back with the result. */
    public void saveSelection() {
        new ActivityClickListener3(this, 1).onClick(null);
    }

    public void onSaveClicked() {
        saveSelection();
    }

    public void onCloseClicked() {
        onBackPressed();
    }

    /** Keeps the loaded locales (data[0], a list, when present). */
    public void showLocales(Object[] data) {
        locales.clear();
        if (data != null && data.length > 0 && data[0] instanceof List)
            locales.addAll((List<?>) data[0]);
    }

    // Members are added below this line as the screens and tasks that use them come in.
}
