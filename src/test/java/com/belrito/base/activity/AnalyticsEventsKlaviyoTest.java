/*
 * Turns the Klaviyo integration on, boots to the main screen, then performs five actions in turn:
 * sign-up, search, a drawer list, the phone fast action and a paid web checkout. Before each
 * action it clears the backend's recorded requests. After each one it waits for the matching track
 * event to reach the backend and checks its fields. KlaviyoClient's request queue is set to null
 * before anything runs, and the integration is turned off after the test.
 */
package com.belrito.base.activity;

import com.belrito.base.fragment.AddToBasketKlaviyoTest;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;

import com.belrito.BehindTheChecks;
import com.belrito.BelritoApplication;
import com.belrito.StandIns;
import com.belrito.theme1.activity.Theme1MainActivity;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.LinkedHashMap;

import app.R;
import model.MenuItem;

/**
 * Behind the checks, with the stored "klaviyo" integration on: signing up, searching,
 * opening a list from the drawer, calling from the drawer's phone fast action and paying on the
 * web checkout each send the tracker's event to Klaviyo (the stand-in), with the fields the code
 * fills.
 */
@RunWith(RobolectricTestRunner.class)
public class AnalyticsEventsKlaviyoTest {
    @BeforeClass
    public static void standIns() throws Exception {
        StandIns.start();
    }

    @After
    public void off() {
        // @After runs even when the test fails, so the integration is turned off either way.
        AddToBasketKlaviyoTest.klaviyo(false);
    }

    @Test
    public void signUpSearchListQuickActionAndOrderReachKlaviyo() throws Exception {
        app.analytics.KlaviyoClient.requestQueue = null;
        AddToBasketKlaviyoTest.klaviyo(true);
        Theme1MainActivity main = Robolectric.buildActivity(Theme1MainActivity.class, BehindTheChecks.boot().startPage).setup().get();

        // await scans every recorded track event. Clearing first keeps it from finding an earlier
        // event of the same name.
        StandIns.backend.clearReceived();
        CommonSignUpActivity signUp = Robolectric.buildActivity(CommonSignUpActivity.class).setup().get();
        ((EditText) signUp.findViewById(R.id.firstNameEditText)).setText("Kim");
        ((EditText) signUp.findViewById(R.id.lastNameEditText)).setText("Park");
        ((EditText) signUp.findViewById(R.id.emailEditText)).setText("kim.park@example.com");
        ((EditText) signUp.findViewById(R.id.passwordEditText)).setText("Secret99");
        signUp.findViewById(R.id.signUpButton).performClick();
        JsonObject created = await("Account Created");
        assertEquals("kim.park@example.com", created.getAsJsonObject("customer_properties").get("$email").getAsString());
        // The channel field is filled with "ANDROID".
        assertEquals("ANDROID", created.getAsJsonObject("properties").get("channel").getAsString());

        StandIns.backend.clearReceived();
        tapDrawerRow(main, "Search");
        // The drawer's Search row starts the search screen from main, and its intent builds that
        // screen here.
        IntegrationSearchFilterActivity search = Robolectric.buildActivity(IntegrationSearchFilterActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        // Passing true submits the query, as pressing search on the keyboard does.
        search.searchView.setQuery("shoes", true);
        JsonObject searched = await("Product Search").getAsJsonObject("properties");
        assertEquals("shoes", searched.get("search_query").getAsString());
        // Five products matched "shoes".
        assertEquals(5, searched.get("search_results").getAsInt());

        StandIns.backend.clearReceived();
        tapDrawerRow(main, "New arrivals");
        JsonObject list = await("Collection Viewed").getAsJsonObject("properties");
        // The collection's id is sent as its numeric part only.
        assertEquals("1006", list.get("collection_id").getAsString());
        assertEquals("New Arrivals", list.get("collection_title").getAsString());

        StandIns.backend.clearReceived();
        main.findViewById(R.id.secondarySocialTv).performClick();
        // The phone fast action first shows a confirm dialog. The event is expected only after its
        // positive button.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialogPositiveBtn).performClick();
        JsonObject quick = await("Quick Action Clicked").getAsJsonObject("properties");
        assertEquals("PHONE", quick.get("quick_action_title").getAsString());
        assertEquals("+1 555 0100", quick.get("quick_action_handle").getAsString());

        // The tee must be in Realm before its variant can be added to the basket.
        BehindTheChecks.storeProducts("gid://shopify/Product/2001");
        LinkedHashMap<String, Integer> items = new LinkedHashMap<>();
        items.put(CommonBasketActivityTest.TEE_BLACK_M, 2);
        BelritoApplication.instance.addToBasket(items, true);
        while (shadowOf(main).getNextStartedActivity() != null) ;
        CommonWebCheckoutActivity web = CommonWebCheckoutActivityTest.openWebCheckout();
        StandIns.backend.clearReceived();
        // pay yields the thank-you page's URL. Since Robolectric's WebView loads nothing,
        // onPageFinished is called by hand with that URL.
        String thankYou = CommonWebCheckoutActivityTest.pay(shadowOf(web.webView).getLastLoadedUrl());
        web.webViewClient.onPageFinished(web.webView, thankYou);
        // the ordered cart's totals (the basket is emptied before the event, as the code orders it)
        JsonObject order = await("Order Placed").getAsJsonObject("properties");
        assertEquals(2, order.get("total_cart_items_count").getAsInt());
        // Two of the tee variant give a cart value of 38.0.
        assertEquals(38.0, order.get("total_cart_value").getAsDouble(), 0.001);
        assertEquals("USD", order.get("currency").getAsString());
    }

    static void tapDrawerRow(Theme1MainActivity main, String title) throws InterruptedException {
        // Clicks every drawer row whose title matches, not only the first. Rows that are not
        // MenuItem are skipped, and the position doubles as the row id. A 300 ms settle follows so
        // the resulting screen or request can run.
        for (int i = 0; i < main.menuItems.size(); i++)
            if (main.menuItems.get(i) instanceof MenuItem && title.equals(((MenuItem) main.menuItems.get(i)).getTitle()))
                main.menuListView.performItemClick(null, i, i);
        BehindTheChecks.settle(300);
    }

    /** The Klaviyo track event of that name ("... On Mobile") once the stand-in has it (~6 s at most). */
    static JsonObject await(String name) throws InterruptedException {
        // 300 rounds of settle(20), each sleeping 20 ms and advancing the main looper 20 ms, about
        // 6 s in all.
        for (int i = 0; i < 300; i++) {
            for (JsonObject e : StandIns.backend.klaviyoEvents("track"))
                if ((name + " On Mobile").equals(e.get("event").getAsString())) return e;
            BehindTheChecks.settle(20);
        }
        // The failure message lists all recorded track events, to show what did arrive.
        throw new AssertionError("no " + name + " event: " + StandIns.backend.klaviyoEvents("track"));
    }
}
