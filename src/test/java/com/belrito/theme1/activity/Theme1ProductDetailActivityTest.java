/*
 * Checks the product detail page on products stored and opened through BehindTheChecks: name,
 * price, option selector, quantity stepper, add to cart, favourite and cart button. Before each
 * test it boots, stores three products and registers a BasketEvents counter on the default
 * EventBus. The counter is unregistered after each test, so count reflects only that test's basket
 * updates. choose climbs from an option's label to the RecyclerView's direct child holding it and
 * clicks that row. Basket results are read from BelritoApplication.instance.basketItems, which the
 * tests compare as a map from variant id to quantity.
 */
package com.belrito.theme1.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belrito.BehindTheChecks;
import com.belrito.BelritoApplication;
import com.belrito.StandIns;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.Collections;

import analytics.AppUtils;
import analytics.BasketUtils;
import app.R;
import app.shopify.SessionInitializer;
import events.BasketUpdatedEvent;
import io.realm.Realm;
import model.Product;

/**
 * Product detail and its rules, behind the licence checks: the products are stored from
 * the Storefront stand-in by the app's own fetch (SessionInitializer.fetchProductsBatch) and opened
 * as a list opens them (AppUtils.openProduct).
 */
@RunWith(RobolectricTestRunner.class)
public class Theme1ProductDetailActivityTest {
    /**
     * The tote bag is stored only by the test that opens it; the other three are stored before
     * each test.
     */
    static final String TEE = "gid://shopify/Product/2001", SOLD_OUT_TEE = "gid://shopify/Product/2005", GIFT_CARD = "gid://shopify/Product/2018",
            TOTE_BAG = "gid://shopify/Product/2012";

    /** Counts the basket-updated events. */
    public static class BasketEvents {
        public int count;

        @Subscribe
        public void on(BasketUpdatedEvent e) {
            count++;
        }
    }

    BehindTheChecks.Booted booted;
    /**
     * JUnit builds a new test instance per test, so every test starts with a fresh counter at 0.
     */
    final BasketEvents basketEvents = new BasketEvents();

    @BeforeClass
    public static void standIns() throws Exception {
        StandIns.start();
    }

    @Before
    public void boot() throws Exception {
        booted = BehindTheChecks.boot();
        BehindTheChecks.storeProducts(TEE, SOLD_OUT_TEE, GIFT_CARD);
        // Registered after storing, so events from storing are not counted.
        EventBus.getDefault().register(basketEvents);
    }

    @After
    public void unregister() {
        // Without this, earlier tests' counters would stay registered on the default bus and keep
        // receiving events.
        EventBus.getDefault().unregister(basketEvents);
    }

    Theme1ProductDetailActivity open(String productId) throws Exception {
        Theme1ProductDetailActivity activity = BehindTheChecks.openProduct(booted.activity, productId);
        for (int i = 0; i < 15; i++)
            BehindTheChecks.settle(20); // the option rows come 200 ms later
        return activity;
    }

    /**
     * Depth-first search for the first TextView whose text equals the given string. contentEquals
     * compares against the CharSequence, so a styled text still matches. Returns null when nothing
     * matches.
     */
    static View find(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText()))
            return v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = find(((ViewGroup) v).getChildAt(i), text);
            if (found != null)
                return found;
        }
        return null;
    }

    /** Taps the option value in the variant selector (its row item). */
    public static void choose(Theme1ProductDetailActivity activity, String value) {
        View v = find(activity.findViewById(R.id.variant_layout), value);
        assertNotNull("option " + value, v);
        // Walks up from the label to the row item, the view directly inside the selector's
        // RecyclerView, which is the view that gets clicked.
        while (!(v.getParent() instanceof RecyclerView))
            v = (View) v.getParent();
        v.performClick();
        // Idling runs the posted work after the click, such as updating the selected variant and
        // price.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String text(Theme1ProductDetailActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void opensProductAndAddsChosenVariantToBasket() throws Exception {
        Theme1ProductDetailActivity activity = open(TEE);
        assertEquals("Classic Cotton Tee", text(activity, R.id.product_name));
        assertEquals("19.00 USD", text(activity, R.id.salePrice));
        // Both the option names and every value must appear in the selector.
        for (String value : new String[]{"Color", "White", "Black", "Navy", "Size", "S", "M", "L"})
            assertNotNull(value, find(activity.findViewById(R.id.variant_layout), value));
        choose(activity, "Black");
        choose(activity, "M");
        // One plus tap takes the quantity from 1 to 2.
        activity.findViewById(R.id.plus).performClick();
        activity.findViewById(R.id.addtoCart).performClick();
        // Black and M select variant 200105, added with quantity 2 as the only entry.
        assertEquals(Collections.singletonMap("gid://shopify/ProductVariant/200105", 2), BelritoApplication.instance.basketItems);
        // One add gives exactly one basket-updated event.
        assertEquals(1, basketEvents.count);
        assertTrue("the add's analytics event", org.robolectric.shadows.ShadowLog.getLogsForTag("AnalyticsHelper").stream()
                .anyMatch(l -> l.msg.equals("add to cart: gid://shopify/ProductVariant/200105 x2 from productDetail")));
        // Opening the page is expected to put the product into recentlyViewed.
        assertTrue(BelritoApplication.instance.recentlyViewed.contains(activity.product));
    }

    /** The basket icon at the top of the page opens the basket through the start page under it. */
    @Test
    public void basketIconOpensTheBasketFromTheStartPageUnderIt() throws Exception {
        org.robolectric.android.controller.ActivityController<Theme1MainActivity> start =
                Robolectric.buildActivity(Theme1MainActivity.class, booted.startPage).setup();
        // Clears the start page's queue so the assertion below reads only the basket start.
        shadowOf(start.get()).clearNextStartedActivities();
        Theme1ProductDetailActivity activity = BehindTheChecks.openProduct(start.get(), TEE);
        // The start page is paused and stopped as it is while the detail page covers it. The
        // basket start must still be recorded on it.
        start.pause().stop();
        activity.findViewById(R.id.cart_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(com.belrito.base.activity.CommonBasketActivity.class.getName(),
                shadowOf(start.get()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aProductsOnlyVariantIsAddedWithoutChoosing() throws Exception {
        BehindTheChecks.storeProducts(TOTE_BAG);
        open(TOTE_BAG).findViewById(R.id.addtoCart).performClick();
        // With a single variant no option is chosen, and the quantity defaults to 1.
        assertEquals(Collections.singletonMap("gid://shopify/ProductVariant/201201", 1), BelritoApplication.instance.basketItems);
    }

    @Test
    public void optionsSelectTheMatchingVariantAndItsPrice() throws Exception {
        Theme1ProductDetailActivity tee = open(TEE);
        choose(tee, "Navy");
        // Navy alone, with no size chosen, matches no variant, so the add tap that follows changes
        // nothing.
        assertNull("one option of two matches no variant", tee.selectedVariant);
        tee.findViewById(R.id.addtoCart).performClick();
        assertTrue(BelritoApplication.instance.basketItems.isEmpty());
        // Navy and S give variant 200107.
        choose(tee, "S");
        assertEquals("gid://shopify/ProductVariant/200107", tee.selectedVariant.getId());
        // Changing only the color to White keeps S, giving variant 200101.
        choose(tee, "White");
        assertEquals("gid://shopify/ProductVariant/200101", tee.selectedVariant.getId());

        Theme1ProductDetailActivity giftCard = open(GIFT_CARD);
        // Before a choice, the gift card shows the 25.00 price; choosing $100 selects variant
        // 201803 and shows 100.00.
        assertEquals("25.00 USD", text(giftCard, R.id.salePrice));
        choose(giftCard, "$100");
        assertEquals("gid://shopify/ProductVariant/201803", giftCard.selectedVariant.getId());
        assertEquals("100.00 USD", text(giftCard, R.id.salePrice));
    }

    @Test
    public void quantityNeverGoesBelowOne() throws Exception {
        Theme1ProductDetailActivity activity = open(TEE);
        View plus = activity.findViewById(R.id.plus), minus = activity.findViewById(R.id.minus);
        // Minus at 1 leaves 1, two plus taps give 3, and one minus gives 2.
        minus.performClick();
        assertEquals("1", text(activity, R.id.amount));
        plus.performClick();
        plus.performClick();
        assertEquals("3", text(activity, R.id.amount));
        minus.performClick();
        assertEquals("2", text(activity, R.id.amount));
    }

    @Test
    public void soldOutVariantCannotBeAdded() throws Exception {
        Theme1ProductDetailActivity tee = open(TEE);
        choose(tee, "Navy");
        choose(tee, "L");
        assertEquals("gid://shopify/ProductVariant/200109", tee.selectedVariant.getId());
        // Navy and L give the sold-out variant 200109. The page shows the sold-out text and
        // disables the add button.
        assertEquals(tee.getString(R.string.product_list_text_sold_out), text(tee, R.id.variantQuantityTv));
        assertFalse(tee.findViewById(R.id.addtoCart).isEnabled());
        // The tap on the disabled button must add nothing; the empty-basket check below covers
        // both products.
        tee.findViewById(R.id.addtoCart).performClick();

        Theme1ProductDetailActivity soldOut = open(SOLD_OUT_TEE);
        choose(soldOut, "M");
        // On the sold-out tee, M also selects a variant not available for sale.
        assertFalse(soldOut.selectedVariant.isAvailableForSale());
        soldOut.findViewById(R.id.addtoCart).performClick();
        assertTrue(BelritoApplication.instance.basketItems.isEmpty());
        // No add happened, so no basket-updated event was posted.
        assertEquals(0, basketEvents.count);
    }

    @Test
    public void favouriteTogglesAndPersists() throws Exception {
        Theme1ProductDetailActivity activity = open(TEE);
        // A favourite tap must set the Realm product's flag and add the id to the favoriteteList
        // preference set. A tap on the reopened page must clear both.
        assertFalse(activity.favoriteView.favorite);
        activity.favoriteView.performClick();
        assertTrue(activity.favoriteView.favorite);
        assertTrue(BasketUtils.findProduct(Realm.getDefaultInstance(), TEE).isFavorite());
        assertTrue(BelritoApplication.instance.preferences.getStringSet("favoriteteList", null).contains(TEE));
        // the product stored again (as the next start-up stores it) is still a favourite, and so is its page
        BehindTheChecks.storeProducts(TEE);
        Theme1ProductDetailActivity again = open(TEE);
        assertTrue(again.favoriteView.favorite);
        again.favoriteView.performClick();
        assertFalse(BasketUtils.findProduct(Realm.getDefaultInstance(), TEE).isFavorite());
        assertFalse(BelritoApplication.instance.preferences.getStringSet("favoriteteList", null).contains(TEE));
    }
}
