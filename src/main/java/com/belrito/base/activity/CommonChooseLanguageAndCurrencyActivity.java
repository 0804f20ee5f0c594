package com.belrito.base.activity;

import android.app.AlertDialog;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.belrito.BelritoApplication;

import java.util.ArrayList;
import java.util.List;

import analytics.AppUtils;
import app.callbacks3.ActivityClickListener3;
import app.callbacks3.CurrencyListener;
import app.callbacks3.LanguageListener;
import app.callbacks3.MainThreadResultCallback;
import app.callbacks3.MultiActionClickListener2;
import app.callbacks3.ViewClickListener;
import app.shopify.SessionInitializer;
import io.swagger.client.model.LocaleDto;
import model.Country;
import model.Currency;
import model.FeatureFlags;

/**
 * The language and currency chooser (opened from the drawer for request 900): the backend's
 * locales, the shop markets' currencies and, in a multi-store app, its stores; save applies the picks (ActivityClickListener3 1).
 */
public class CommonChooseLanguageAndCurrencyActivity extends BelritoBaseActivity {
    /** The request code this screen is opened with. */
    public static final int CODE = 900;
    /** The language the screen opened with and the one chosen now (codes, e.g. "en"). */
    public String initialLanguage = FeatureFlags.getLanguageCode();
    /**
     * Both start as the current language; only a language pick changes selectedLanguage.
     */
    public String selectedLanguage = FeatureFlags.getLanguageCode();
    public Currency selectedCurrency;
    /** The chosen store currency code, for stores with several currencies. */
    public String selectedStoreCurrency;
    /** The chosen store of a multi-store app. */
    public String selectedStore;
    /** The languages offered, as the locales answer lists them. */
    public List<Object> locales = new ArrayList<>();
    /** The currencies of the shop's markets, one per code. */
    public List<Currency> currencies = new ArrayList<>();
    public ListView languageList, currencyList;
    /** The stores of a multi-store app (the initial data's store config) and their list. */
    public List<io.swagger.client.model.StoreDto> stores = new ArrayList<>();
    public ListView storeList;
    public Button saveButton, closeButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        selectedCurrency = BelritoApplication.instance.getCurrency();
        selectedStoreCurrency = FeatureFlags.getStoreCurrencyCode();
        if (BelritoApplication.instance.availableCountries != null) {
            for (Country country : BelritoApplication.instance.availableCountries) {
                // This is the same de-duplication by code as the currency screen; countries
                // without a currency are skipped before their code is read.
                boolean known = country.currency == null;
                for (Currency c : currencies)
                    known = known || c.code.equals(country.currency.code);
                if (!known)
                    currencies.add(country.currency);
            }
        }
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        languageList = new ListView(this);
        currencyList = new ListView(this);
        saveButton = new Button(this);
        saveButton.setText(app.R.string.choose_language_currency_save);
        saveButton.setOnClickListener(new ViewClickListener(this, 0));
        closeButton = new Button(this);
        closeButton.setText(app.R.string.choose_language_currency_close);
        closeButton.setOnClickListener(new MultiActionClickListener2(this, 1));
        root.addView(closeButton);
        // Weight 1 each, so the language, currency and store lists share the height equally.
        root.addView(languageList, new LinearLayout.LayoutParams(-1, 0, 1f));
        root.addView(currencyList, new LinearLayout.LayoutParams(-1, 0, 1f));
        // The store list exists only with store selection on and stores configured. Otherwise
        // storeList stays null and selectedStore is never set.
        if (AppUtils.isStoreSelectionEnabled() && BelritoApplication.instance.storeConfig != null && BelritoApplication.instance.storeConfig.getStores() != null) {
            stores.addAll(BelritoApplication.instance.storeConfig.getStores());
            storeList = new ListView(this);
            storeList.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, stores));
            // The store's id is kept, not its position.
            storeList.setOnItemClickListener((parent, view, position, id) -> selectedStore = stores.get(position).id);
            root.addView(storeList, new LinearLayout.LayoutParams(-1, 0, 1f));
        }
        root.addView(saveButton);
        setContentView(root);
        // The codes keep the order of currencies, so a row's position indexes both lists.
        List<String> codes = new ArrayList<>();
        for (Currency c : currencies)
            codes.add(c.code);
        currencyList.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, codes));
        currencyList.setOnItemClickListener((parent, view, position, id) -> {
            new CurrencyListener(this).onCurrencyChanged(currencies.get(position));
            // The store currency follows every currency pick.
            selectedStoreCurrency = currencies.get(position).code;
        });
        // The rows are built from locales in the same order (showLocales), so the position picks
        // the matching locale. Before the locales arrive, the list has no rows.
        languageList.setOnItemClickListener((parent, view, position, id) ->
                new LanguageListener(this).onCodeSelected(((LocaleDto) locales.get(position)).code));
        AlertDialog progress = AppUtils.createProgressDialog(this);
        progress.show();
        // The dialog goes to the callback together with the locales request.
        SessionInitializer.fetchLocales(new MainThreadResultCallback(this, progress, 0));
    }

    /** Applies the chosen language, currency and store, then goes back with the result. */
    public void saveSelection() {
        // The listener does the work; it is given no view.
        new ActivityClickListener3(this, 1).onClick(null);
    }

    public void onSaveClicked() {
        saveSelection();
    }

    public void onCloseClicked() {
        // Closing behaves like back.
        onBackPressed();
    }

    /** Keeps the loaded locales (data[0], a list, when present) and lists their names. */
    public void showLocales(Object[] data) {
        locales.clear();
        // The answer replaces the locales. A missing or non-list answer leaves the list empty.
        if (data != null && data.length > 0 && data[0] instanceof List)
            locales.addAll((List<?>) data[0]);
        List<String> names = new ArrayList<>();
        for (Object locale : locales)
            names.add(((LocaleDto) locale).name);
        // Guards against an answer arriving before the list view exists.
        if (languageList != null)
            languageList.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
    }
}
