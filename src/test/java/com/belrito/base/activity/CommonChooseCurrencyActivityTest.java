package com.belrito.base.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belrito.BehindTheChecks;
import com.belrito.BelritoApplication;
import com.belrito.StandIns;
import com.belrito.theme1.activity.Theme1MainTabbarActivity;
import com.belrito.theme1.activity.Theme1ProductDetailActivity;
import com.google.gson.JsonObject;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import analytics.AppUtils;
import analytics.BasketUtils;
import app.R;
import io.realm.Realm;

/**
 * The tab-bar start page's currency line: it opens the currency chooser (request 900); the
 * chosen currency comes back, the app starts again in it and prices are shown at the stand-in's rate.
 */
@RunWith(RobolectricTestRunner.class)
public class CommonChooseCurrencyActivityTest {

    /**
     * Every test in this class shares one backend started here, so JSON this test edits on it is
     * put back in the finally below.
     */
    @BeforeClass
    public static void standIns() throws Exception {
        StandIns.start();
    }

    /** Boots behind the checks and opens the start page (the tab bar) once the markets and the app's languages are in. */
    static Theme1MainTabbarActivity bootToTabBar() throws Exception {
        // The start page follows the menu type read during the boot; this fails early if the
        // TAB_MENU change did not reach it.
        Intent startPage = BehindTheChecks.boot().startPage;
        assertEquals(Theme1MainTabbarActivity.class.getName(), startPage.getComponent().getClassName());
        // Waits at most 300 rounds for both the markets and the Weglot languages; the later switch
        // to "de" depends on the languages being in.
        for (int i = 0; i < 300 && (!AppUtils.isCurrencySelectionEnabled() || BelritoApplication.instance.availableLanguages == null); i++)
            BehindTheChecks.settle(20);
        return Robolectric.buildActivity(Theme1MainTabbarActivity.class, startPage).setup().get();
    }

    @Test
    public void theTabBarsCurrencyLineOpensTheChooserAndTheChosenCurrencyPricesTheProducts() throws Exception {
        // The menu type is changed on the shared app JSON before the boot, and the finally puts
        // LEFT_MENU back for the other tests.
        JsonObject theme = StandIns.backend.app().getAsJsonObject("initialData").getAsJsonObject("themeConfig");
        theme.addProperty("menuType", "TAB_MENU");
        // with Weglot on, the app's languages are its project's: en, fr, de
        CommonChooseLanguageAndCurrencyActivityTest.integration("weglot", true);
        try {
            Theme1MainTabbarActivity tabs = bootToTabBar();
            assertEquals("USD | Change", tabs.currencyTv.getText().toString());
            while (shadowOf(tabs).getNextStartedActivityForResult() != null) ;
            tabs.currencyTv.performClick();
            ShadowActivity.IntentForResult started = shadowOf(tabs).getNextStartedActivityForResult();
            assertEquals(CommonChooseCurrencyActivity.class.getName(), started.intent.getComponent().getClassName());
            assertEquals(900, started.requestCode);

            CommonChooseCurrencyActivity chooser = Robolectric.buildActivity(CommonChooseCurrencyActivity.class, started.intent).setup().get();
            RecyclerView list = chooser.currencyRecyclerView;
            // A RecyclerView creates no child rows until it is measured and laid out; 1600 pixels
            // of height leaves room for every currency row.
            list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 480, 1600);
            View eur = null;
            for (int i = 0; i < list.getChildCount(); i++)
                if (((TextView) list.getChildAt(i)).getText().toString().equals("EUR")) eur = list.getChildAt(i);
            // This is a NullPointerException, not an assertion failure, when no row reads "EUR".
            eur.performClick();
            chooser.saveButton.performClick();
            assertEquals(Activity.RESULT_OK, shadowOf(chooser).getResultCode());
            // the chooser's start is also on the plain list of started screens: the restart must not take it for the launcher
            while (shadowOf(tabs).getNextStartedActivity() != null) ;
            // the save also switches the language from English to the app's third one
            assertEquals("de", BelritoApplication.instance.preferences.getString("languageCode", null));

            // Robolectric does not pass the chooser's result back on its own, so it is handed to
            // the tab bar here.
            tabs.onActivityResult(900, Activity.RESULT_OK, shadowOf(chooser).getResultIntent());
            assertEquals(LiveConfigActivity.class.getName(), shadowOf(tabs).getNextStartedActivity().getComponent().getClassName());
            assertTrue(tabs.isFinishing());
            // Dialogs from the first boot are cleared so that the second boot's waits see only its
            // own.
            ShadowDialog.reset();
            // The second boot reads the saved currency, so the start page comes up in EUR.
            tabs = bootToTabBar();
            assertEquals("EUR", BelritoApplication.instance.getCurrency().code);
            BehindTheChecks.storeProducts(CommonChooseLanguageAndCurrencyActivityTest.TEE);
            Theme1ProductDetailActivity page = BehindTheChecks.openProduct(tabs, CommonChooseLanguageAndCurrencyActivityTest.TEE);
            BehindTheChecks.settle(50);
            // 19.00 USD at the stand-in's rate of 0.92
            assertEquals("17.48 EUR", ((TextView) page.findViewById(R.id.salePrice)).getText().toString());
        } finally {
            theme.addProperty("menuType", "LEFT_MENU");
            CommonChooseLanguageAndCurrencyActivityTest.integration("weglot", false);
        }
    }
}
