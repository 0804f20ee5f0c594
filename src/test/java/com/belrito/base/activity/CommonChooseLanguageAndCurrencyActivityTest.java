package com.belrito.base.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.belrito.BehindTheChecks;
import com.belrito.BelritoApplication;
import com.belrito.StandIns;
import com.belrito.theme1.activity.Theme1MainActivity;
import com.belrito.theme1.activity.Theme1ProductDetailActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.NoCache;

import analytics.AppUtils;
import analytics.BasketUtils;
import app.R;
import app.analytics.KlaviyoClient;
import io.realm.Realm;
import model.Currency;
import model.MenuItem;

/**
 * Behind the licence checks: the drawer's language and currency line opens the chooser
 * (request 900), which lists the backend's locales and the shop markets' currencies; the chosen
 * currency or language comes back to the main screen, which restarts the app in it.
 */
@RunWith(RobolectricTestRunner.class)
public class CommonChooseLanguageAndCurrencyActivityTest {
    /**
     * CommonChooseCurrencyActivityTest uses the same product for its price check.
     */
    static final String TEE = "gid://shopify/Product/2001";

    Theme1MainActivity main;

    @BeforeClass
    public static void standIns() throws Exception {
        StandIns.start();
    }

    @Before
    public void startPage() throws Exception {
        // Each test starts from a freshly booted main screen.
        main = bootToStartPage();
    }

    /** Boots behind the checks and opens the start page once the shop's markets (fetched during the boot) are in: only then does the drawer's currency line get its click. */
    static Theme1MainActivity bootToStartPage() throws Exception {
        Intent startPage = BehindTheChecks.boot().startPage;
        // The loop is bounded: if the markets never come in, the start page opens anyway and the
        // currency line's click assertions fail.
        for (int i = 0; i < 300 && !AppUtils.isCurrencySelectionEnabled(); i++)
            BehindTheChecks.settle(20);
        return Robolectric.buildActivity(Theme1MainActivity.class, startPage).setup().get();
    }

    /** Taps the drawer's language and currency line and opens the chooser it starts, once its locales are in. */
    CommonChooseLanguageAndCurrencyActivity openChooser() throws Exception {
        // Robolectric's lists of started screens (plain and for-result, kept apart) are the application's: the boot's own starts may still be on them
        while (shadowOf(main).getNextStartedActivity() != null) ;
        while (shadowOf(main).getNextStartedActivityForResult() != null) ;
        main.findViewById(R.id.currencyTv).performClick();
        ShadowActivity.IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(CommonChooseLanguageAndCurrencyActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(900, started.requestCode);
        CommonChooseLanguageAndCurrencyActivity chooser = Robolectric.buildActivity(CommonChooseLanguageAndCurrencyActivity.class, started.intent).setup().get();
        // The adapter stays null until the locales arrive; rows() then returns an empty list, so
        // the row assertions fail instead of hanging.
        for (int i = 0; i < 300 && chooser.languageList.getAdapter() == null; i++)
            BehindTheChecks.settle(20);
        return chooser;
    }

    /**
     * Rows are the adapter items' String.valueOf, so the items must print as their shown text.
     * With no adapter the result is an empty list.
     */
    static List<String> rows(ListView list) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++)
            rows.add(String.valueOf(list.getAdapter().getItem(i)));
        return rows;
    }

    static void tap(ListView list, String row) {
        int position = rows(list).indexOf(row);
        assertTrue("no row " + row, position >= 0);
        // No view is passed; the position is passed as the id as well, so the list's click
        // handling must work from the position alone.
        list.performItemClick(null, position, position);
    }

    /** The restart the main screen does: the launcher is started, then the app boots again behind the checks. */
    Theme1MainActivity restarted() throws Exception {
        // This must be the first plain start left after the choice, so callers drain the list
        // before choosing.
        Intent next = shadowOf(main).getNextStartedActivity();
        assertNotNull("no restart", next);
        assertEquals(LiveConfigActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(main.isFinishing());
        ShadowDialog.reset();
        return bootToStartPage();
    }

    @Test
    public void chosenCurrencyRestartsTheAppWithPricesInIt() throws Exception {
        CommonChooseLanguageAndCurrencyActivity chooser = openChooser();
        // Rows are compared in order, so they must follow the backend's locale and market order.
        assertEquals(Arrays.asList("English", "Deutsch", "Français", "Türkçe"), rows(chooser.languageList));
        assertEquals(Arrays.asList("USD", "CAD", "GBP", "EUR", "TRY"), rows(chooser.currencyList));
        tap(chooser.currencyList, "EUR");
        chooser.saveButton.performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(chooser).getResultCode());
        Intent result = shadowOf(chooser).getResultIntent();
        assertEquals("EUR", ((Currency) result.getSerializableExtra("currencyCode")).code);
        // Only the currency was touched, so no language extra is sent back.
        assertNull("the language was left as it was", result.getStringExtra("languageCode"));

        main.onActivityResult(900, Activity.RESULT_OK, result);
        main = restarted();
        assertEquals("EUR", BelritoApplication.instance.getCurrency().code);
        BehindTheChecks.storeProducts(TEE);
        Theme1ProductDetailActivity page = BehindTheChecks.openProduct(main, TEE);
        BehindTheChecks.settle(50);
        // 19.00 USD at the stand-in's rate of 0.92
        assertEquals("17.48 EUR", ((TextView) page.findViewById(R.id.salePrice)).getText().toString());
    }

    @Test
    public void chosenLanguageIsSavedAndTheMenuComesBackTranslated() throws Exception {
        // The language event goes to Klaviyo through Volley, whose Volley.newRequestQueue needs the Apache
        // HTTP classes that Robolectric's Android lacks: a queue that is not started takes the request.
        KlaviyoClient.requestQueue = new RequestQueue(new NoCache(), request -> {
            throw new VolleyError();
        });
        CommonChooseLanguageAndCurrencyActivity chooser = openChooser();
        // nothing chosen: no result, nothing saved
        chooser.saveButton.performClick();
        // RESULT_CANCELED is Activity's default when no result is set, which shows that save set
        // none.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(chooser).getResultCode());
        assertNull(BelritoApplication.instance.preferences.getString("languageCode", null));

        chooser = openChooser();
        tap(chooser.languageList, "Deutsch");
        chooser.saveButton.performClick();
        assertEquals("de", BelritoApplication.instance.preferences.getString("languageCode", null));
        Intent result = shadowOf(chooser).getResultIntent();
        assertEquals("de", result.getStringExtra("languageCode"));
        main.onActivityResult(900, Activity.RESULT_OK, result);
        main = restarted();
        List<String> titles = new ArrayList<>();
        for (Object item : main.menuItems)
            if (item instanceof MenuItem) titles.add(((MenuItem) item).getTitle());
        // containsAll lets the menu hold more items than these three.
        assertTrue(titles.toString(), titles.containsAll(Arrays.asList("Start", "Alle Kollektionen", "Warenkorb")));
    }

    /** Switches one of the stand-in's integrations (weglot, langshop) on or off (the app reads them from the initial data). */
    static void integration(String name, boolean active) {
        // The change is made in place on the shared app JSON and stays for later tests, so callers
        // switch it back in a finally.
        for (com.google.gson.JsonElement i : StandIns.backend.app().getAsJsonObject("initialData").getAsJsonArray("integrations"))
            if (i.getAsJsonObject().get("name").getAsString().equals(name))
                i.getAsJsonObject().addProperty("active", active);
    }

    List<String> menuTitles() {
        List<String> titles = new ArrayList<>();
        for (Object item : main.menuItems)
            if (item instanceof MenuItem) titles.add(((MenuItem) item).getTitle());
        return titles;
    }

    /** Chooses the language in the chooser, hands its result to the main screen and comes back after the restart. */
    void chooseLanguage(String name) throws Exception {
        // Opening the chooser already drains both lists; the drain below removes the chooser's own
        // start.
        CommonChooseLanguageAndCurrencyActivity chooser = openChooser();
        // the chooser's start is still on the list of started screens: the restart must not take it for the start page
        while (shadowOf(main).getNextStartedActivity() != null) ;
        tap(chooser.languageList, name);
        chooser.saveButton.performClick();
        main.onActivityResult(900, Activity.RESULT_OK, shadowOf(chooser).getResultIntent());
        main = restarted();
    }

    @Test
    public void withWeglotTheChosenLanguageTranslatesTheMenuAndAProviderErrorKeepsTheOriginalTexts() throws Exception {
        KlaviyoClient.requestQueue = new RequestQueue(new NoCache(), request -> {
            throw new VolleyError();
        });
        integration("weglot", true);
        try {
            // The received log is cleared so that get(0) is the /translate call made for this
            // choice.
            StandIns.backend.clearReceived();
            chooseLanguage("Français");
            // the backend has no French texts: the menu comes back translated by the provider's word list
            assertTrue(menuTitles().toString(), menuTitles().containsAll(Arrays.asList("Accueil", "Toutes les collections", "Panier", "Par catégorie")));
            // l_to carries the target language the app asked the provider for.
            assertEquals("fr", StandIns.backend.received("/translate").get(0).json().getAsJsonObject().get("l_to").getAsString());

            // Turkish is not in the provider's project: it answers an error and the texts stay as they came
            StandIns.backend.clearReceived();
            // The log is cleared again above, so this checks the Turkish request alone.
            chooseLanguage("Türkçe");
            assertEquals("tr", StandIns.backend.received("/translate").get(0).json().getAsJsonObject().get("l_to").getAsString());
            assertTrue(menuTitles().toString(), menuTitles().containsAll(Arrays.asList("Home", "All collections", "Basket", "Shop by category")));
        } finally {
            integration("weglot", false);
        }
    }

    /** The fetched product's title, as its detail page shows it, and its stored description. */
    String[] shownProduct() throws Exception {
        while (shadowOf(main).getNextStartedActivity() != null) ;
        BehindTheChecks.storeProducts(TEE);
        model.Product product = BasketUtils.findProduct(Realm.getDefaultInstance(), TEE);
        AppUtils.openProduct(main, product, 0, null, "CATEGORY");
        // The detail page is built from the intent AppUtils.openProduct started, as the app would
        // open it.
        Theme1ProductDetailActivity page = Robolectric.buildActivity(Theme1ProductDetailActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        BehindTheChecks.settle(50);
        // The title is read from the page; the description is read from the stored product.
        return new String[]{((TextView) page.findViewById(R.id.product_name)).getText().toString(), product.getDescription()};
    }

    @Test
    public void withWeglotFetchedProductsComeBackTranslatedAndAProviderErrorKeepsTheirTexts() throws Exception {
        KlaviyoClient.requestQueue = new RequestQueue(new NoCache(), request -> {
            throw new VolleyError();
        });
        integration("weglot", true);
        try {
            chooseLanguage("Français");
            assertEquals(Arrays.asList("T-shirt classique en coton", "Un t-shirt doux et respirant de tous les jours, en coton peigné 100 %."), Arrays.asList(shownProduct()));
            chooseLanguage("Türkçe");
            assertEquals(Arrays.asList("Classic Cotton Tee", "A soft, breathable everyday tee cut from 100% combed cotton."), Arrays.asList(shownProduct()));
        } finally {
            integration("weglot", false);
        }
    }

    @Test
    public void withLangShopTheChosenLanguageTranslatesTheMenu() throws Exception {
        KlaviyoClient.requestQueue = new RequestQueue(new NoCache(), request -> {
            throw new VolleyError();
        });
        integration("langshop", true);
        try {
            chooseLanguage("Français");
            assertTrue(menuTitles().toString(), menuTitles().containsAll(Arrays.asList("Accueil", "Toutes les collections", "Panier", "Par catégorie")));
        } finally {
            integration("langshop", false);
        }
    }

    @Test
    public void aMultiStoreAppAsksForItsStoreAtTheStartAndTheChooserSwitchesIt() throws Exception {
        // The multiStore flag lives on the shared app JSON, and the finally restores it.
        StandIns.backend.app().addProperty("multiStore", true);
        try {
            // first start, no store chosen yet: the bootstrap stops and the store list comes next
            LiveConfigActivity launcher = Robolectric.buildActivity(LiveConfigActivity.class).setup().get();
            Intent next = BehindTheChecks.awaitStartedActivity(launcher);
            assertEquals(CommonMultiStoreListActivity.class.getName(), next.getComponent().getClassName());
            CommonMultiStoreListActivity list = Robolectric.buildActivity(CommonMultiStoreListActivity.class, next).setup().get();
            for (int i = 0; i < 300 && list.storeList.getAdapter() == null; i++)
                BehindTheChecks.settle(20);
            assertEquals(Arrays.asList("Belrito US", "Belrito Europe"), rows(list.storeList));
            tap(list.storeList, "Belrito US");
            // Tapping a store saves it and restarts the launcher straight away, with no save
            // button.
            assertEquals("store-us", BelritoApplication.instance.preferences.getString("multiStoreSelectedStore", null));
            assertEquals(LiveConfigActivity.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());

            // with its store the app starts; the drawer's chooser lists the stores, and another one wipes the basket and restarts
            ShadowDialog.reset();
            main = bootToStartPage();
            // The basket item makes the wipe on a store change visible.
            BelritoApplication.instance.basketItems.put("gid://shopify/ProductVariant/200105", 1);
            CommonChooseLanguageAndCurrencyActivity chooser = openChooser();
            assertEquals(Arrays.asList("Belrito US", "Belrito Europe"), rows(chooser.storeList));
            tap(chooser.storeList, "Belrito Europe");
            chooser.saveButton.performClick();
            main.onActivityResult(900, Activity.RESULT_OK, shadowOf(chooser).getResultIntent());
            assertTrue(BelritoApplication.instance.basketItems.isEmpty());
            main = restarted();
            assertEquals("store-eu", BelritoApplication.instance.preferences.getString("multiStoreSelectedStore", null));
        } finally {
            StandIns.backend.app().addProperty("multiStore", false);
        }
    }

    @Test
    public void mainScreenHandlesOnlyTheChoosersOkResultsAndWipesTheStoreOnAStoreChange() throws Exception {
        BelritoApplication.instance.basketItems.put("gid://shopify/ProductVariant/200105", 1);
        // The stored initial data is set so that the test can see whether a change removes it.
        BelritoApplication.instance.preferences.edit().putString("initialDataJson", "{}").commit();
        Intent store = new Intent().putExtra("multiStoreSelectedStore", "eu");
        // another request, or the chooser left without a choice: nothing happens
        main.onActivityResult(901, Activity.RESULT_OK, store);
        main.onActivityResult(900, Activity.RESULT_CANCELED, store);
        assertNull(shadowOf(main).getNextStartedActivity());
        assertEquals(1, BelritoApplication.instance.basketItems.size());

        // a language change alone restarts and keeps the basket
        main.onActivityResult(900, Activity.RESULT_OK, new Intent().putExtra("languageCode", "fr"));
        assertNotNull(shadowOf(main).getNextStartedActivity());
        assertEquals(1, BelritoApplication.instance.basketItems.size());
        // The initial data is kept on a language change; only a store change removes it.
        assertEquals("{}", BelritoApplication.instance.preferences.getString("initialDataJson", null));

        // a store change wipes the stored store data and the basket, then restarts
        main.onActivityResult(900, Activity.RESULT_OK, store);
        assertNotNull(shadowOf(main).getNextStartedActivity());
        assertTrue(BelritoApplication.instance.basketItems.isEmpty());
        assertNull(BelritoApplication.instance.preferences.getString("initialDataJson", null));
    }

    @Test
    public void withMultiCurrencyAChosenStoreCurrencyRefreshesTheSessionInPlaceAtTheStandInsRate() throws Exception {
        // FeatureFlags is global, so the finally turns the flag off again for other tests.
        model.FeatureFlags.put("multiCurrency", true);
        try {
            while (shadowOf(main).getNextStartedActivity() != null) ;
            // what the chooser keeps for a store currency (ActivityClickListener3): the "currencyCode" preference and the result extra
            BelritoApplication.instance.preferences.edit().putString("currencyCode", "EUR").commit();
            // With multiCurrency on, the store currency comes back under this extra instead of
            // "currencyCode".
            main.onActivityResult(900, Activity.RESULT_OK, new Intent().putExtra("shopneyMCSelectedCurrencyCode", "EUR"));
            // The progress dialog must already be showing when onActivityResult returns.
            android.app.Dialog progress = ShadowDialog.getLatestDialog();
            assertTrue(progress.isShowing());
            for (int i = 0; i < 300 && progress.isShowing(); i++)
                BehindTheChecks.settle(20);
            assertTrue("the refresh did not end", !progress.isShowing());
            // the stand-in's USD to EUR rate, kept for the prices; no restart (the launcher is not started)
            assertEquals(0.92f, BelritoApplication.instance.preferences.getFloat("shopneyMCCurrencyRate", 0f), 0.0001f);
            // Every start is drained, and none of them may be the launcher.
            for (Intent next; (next = shadowOf(main).getNextStartedActivity()) != null; )
                assertNotEquals(LiveConfigActivity.class.getName(), next.getComponent().getClassName());
        } finally {
            model.FeatureFlags.put("multiCurrency", false);
        }
    }
}
