package com.belrito.base.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.Spinner;

import com.belrito.BehindTheChecks;
import com.belrito.BelritoApplication;
import com.belrito.StandIns;
import com.belrito.theme1.activity.Theme1MainActivity;
import com.belrito.theme1.activity.Theme1ProductDetailActivity;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.Collections;
import java.util.List;

import analytics.AppUtils;
import analytics.BasketUtils;
import io.realm.Realm;

/**
 * Behind the checks: adding to the basket from the quick add sheet sends the tracker's
 * "Added To Cart" event to Klaviyo (the stand-in) when the stored "klaviyo" integration is on,
 * and nothing when it is off; opening a product sends "Product Viewed".
 */
@RunWith(RobolectricTestRunner.class)
public class AddToBasketKlaviyoTest {
    /**
     * The Shopify product id every test stores into Realm through storeProducts and then opens or
     * adds.
     */
    static final String TEE = "gid://shopify/Product/2001";

    @BeforeClass
    public static void standIns() throws Exception {
        StandIns.start();
    }

    /** Each test is a fresh app process: the Klaviyo queue, made once per process, is made again (an earlier test's is stale). */
    @Before
    public void freshQueue() {
        app.analytics.KlaviyoClient.requestQueue = null;
    }

    @After
    public void klaviyoOff() {
        klaviyo(false);
    }

    @Test
    public void addingToBasketSendsTheEventWithItsFields() throws Exception {
        addBlackMediumTee(true);
        // Exactly one event is expected because received requests were cleared just before the
        // tap.
        List<JsonObject> events = awaitTrackEvents();
        assertEquals(1, events.size());
        JsonObject event = events.get(0);
        assertEquals("Added To Cart On Mobile", event.get("event").getAsString());
        JsonObject p = event.getAsJsonObject("properties");
        assertEquals("2001", p.get("product_id").getAsString());
        assertEquals("Classic Cotton Tee", p.get("product_title").getAsString());
        assertEquals("classic-cotton-tee", p.get("product_handle").getAsString());
        assertEquals("Belrito Basics", p.get("vendor").getAsString());
        assertEquals("Black / M", p.get("variant_title").getAsString());
        assertEquals("gid://shopify/ProductVariant/2001", p.get("variant_id").getAsString());
        assertEquals("ANDROID", p.get("channel").getAsString());
        // The profile id is only checked for its "Android:" prefix, since the rest varies by
        // device.
        assertTrue(event.getAsJsonObject("customer_properties").get("$id").getAsString().startsWith("Android:"));
    }

    @Test
    public void withKlaviyoOffNothingReachesIt() throws Exception {
        addBlackMediumTee(false);
        // Gives any stray event 1500 ms to arrive, so the empty check below means something. The
        // basket still holds one Black / M item, which shows the add itself worked.
        BehindTheChecks.settle(1500);
        assertEquals(Collections.singletonMap("gid://shopify/ProductVariant/200105", 1), BelritoApplication.instance.basketItems);
        assertTrue(StandIns.backend.klaviyoEvents("track").isEmpty());
    }

    @Test
    public void viewingAProductSendsProductViewedWithItsFields() throws Exception {
        // Switched on before boot, because boot is when the app stores the integration settings.
        klaviyo(true);
        BehindTheChecks.Booted booted = BehindTheChecks.boot();
        BehindTheChecks.storeProducts(TEE);
        // Clears requests made by boot and by storing products, so the first track event is the
        // one sent on opening the product.
        StandIns.backend.clearReceived();
        BehindTheChecks.openProduct(booted.activity, TEE);
        JsonObject event = awaitTrackEvents().get(0);
        assertEquals("Product Viewed On Mobile", event.get("event").getAsString());
        JsonObject p = event.getAsJsonObject("properties");
        assertEquals("2001", p.get("product_id").getAsString());
        assertEquals("Classic Cotton Tee", p.get("product_title").getAsString());
        assertEquals("classic-cotton-tee", p.get("product_handle").getAsString());
        assertEquals("Belrito Basics", p.get("vendor").getAsString());
        // Price is compared as a double with a small tolerance, so 19 and 19.0 both pass.
        assertEquals(19.0, p.get("price").getAsDouble(), 0.001);
        assertTrue(event.getAsJsonObject("customer_properties").get("$id").getAsString().startsWith("Android:"));
    }

    /** Boots with the stored integration on or off, then adds one "Black / M" tee from the quick add sheet. */
    void addBlackMediumTee(boolean klaviyoOn) throws Exception {
        // Must run before boot, since boot reads the integration flag from the initial data.
        klaviyo(klaviyoOn);
        Theme1MainActivity main = Robolectric.buildActivity(Theme1MainActivity.class, BehindTheChecks.boot().startPage).setup().get();
        BehindTheChecks.storeProducts(TEE);
        QuickAddToCartBottomSheetFragment sheet = QuickAddToCartBottomSheetFragment.newInstance(TEE);
        sheet.show(main.getSupportFragmentManager(), "quickAdd");
        // Lets the sheet attach and build its variant views before variantLayout is read.
        BehindTheChecks.settle(50);
        // The sheet's first variant child is expected to be the Spinner of variant titles.
        Spinner spinner = (Spinner) sheet.variantLayout.getChildAt(0);
        // Selects the item whose text is "Black / M". If no item matches, the default selection
        // stays.
        for (int i = 0; i < spinner.getCount(); i++)
            if ("Black / M".equals(spinner.getItemAtPosition(i)))
                spinner.setSelection(i);
        BehindTheChecks.settle(50);
        // Cleared just before the tap, so events from boot and from the sheet opening are not
        // counted.
        StandIns.backend.clearReceived();
        sheet.addToCartButton.performClick();
    }

    static List<JsonObject> awaitTrackEvents() throws InterruptedException {
        // Up to 250 settles of 20 ms each. On timeout it returns the empty list, and a caller's
        // get(0) then fails.
        for (int i = 0; i < 250 && StandIns.backend.klaviyoEvents("track").isEmpty(); i++)
            BehindTheChecks.settle(20);
        return StandIns.backend.klaviyoEvents("track");
    }

    /** Switches the stand-in's "klaviyo" integration (the app stores it from the initial data). */
    public static void klaviyo(boolean active) {
        for (JsonElement i : StandIns.backend.app().getAsJsonObject("initialData").getAsJsonArray("integrations"))
            if (i.getAsJsonObject().get("name").getAsString().equals("klaviyo"))
                i.getAsJsonObject().addProperty("active", active);
    }
}
