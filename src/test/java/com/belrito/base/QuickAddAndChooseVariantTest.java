/*
 * Before each test, this boots behind the licence checks, builds the main screen from the
 * start-page intent, and stores two products through the app's own batch fetch. It then registers
 * a counter of BasketUpdatedEvent on the default EventBus. The tests drive the quick-add sheet and
 * the choose-variant screen by clicks and spinner selections. They check the basket map from
 * variant id to quantity, the event count, and enabled or visible state. Helpers find views by id
 * or shown text after measuring and laying out the tree to a fixed size.
 */
package com.belrito.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;
import android.widget.TextView;

import com.belrito.BehindTheChecks;
import com.belrito.BelritoApplication;
import com.belrito.StandIns;
import com.belrito.base.activity.ChooseVariantActivity;
import com.belrito.base.activity.CommonBasketActivity;
import com.belrito.base.fragment.QuickAddToCartBottomSheetFragment;
import com.belrito.theme1.activity.Theme1MainActivity;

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

import app.R;
import events.BasketUpdatedEvent;

/**
 * Behind the checks: the quick add sheet and the choose-variant screen add the chosen
 * variant of a listed product (stored from the Storefront stand-in by the app's own fetch).
 */
@RunWith(RobolectricTestRunner.class)
public class QuickAddAndChooseVariantTest {
    /**
     * Both products are stored in before each test. The tests open them by these ids.
     */
    static final String TEE = "gid://shopify/Product/2001", GIFT_CARD = "gid://shopify/Product/2018";

    public static class BasketEvents {
        public int count;

        @Subscribe
        public void on(BasketUpdatedEvent e) {
            count++;
        }
    }

    /**
     * JUnit makes a new instance for each test, so this count starts at zero in every test.
     */
    final BasketEvents basketEvents = new BasketEvents();
    BehindTheChecks.Booted booted;
    Theme1MainActivity main;

    @BeforeClass
    public static void standIns() throws Exception {
        StandIns.start();
    }

    @Before
    public void boot() throws Exception {
        // A fresh boot per test. Boot also deletes the stored customer, so each test starts signed
        // out.
        booted = BehindTheChecks.boot();
        main = Robolectric.buildActivity(Theme1MainActivity.class, booted.startPage).setup().get();
        BehindTheChecks.storeProducts(TEE, GIFT_CARD);
        // Registered after boot and storing, so count covers only basket updates that the test
        // itself causes.
        EventBus.getDefault().register(basketEvents);
    }

    @After
    public void unregister() {
        // The default EventBus lives for the whole process. Without this, counters of finished
        // tests would stay subscribed and keep receiving events.
        EventBus.getDefault().unregister(basketEvents);
    }

    @Test
    public void theHomeGridsQuickAddOpensTheSheetThatAddsOneOfTheChosenVariant() throws Exception {
        // the home grid (quick add on) shows its collection's products, stored at start-up
        main = Robolectric.buildActivity(Theme1MainActivity.class, booted.startPage).setup().get();
        BehindTheChecks.settle(200);
        View home = main.getSupportFragmentManager().findFragmentById(R.id.container).getView();
        // An exact 1080 by 20000 size lets the grid lay out its rows far down the page. The quick
        // add button then exists to be found.
        home.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        home.layout(0, 0, 1080, 20000);
        // quickAddButton returns null when no visible, clickable quick add view exists.
        // performClick would then throw a NullPointerException.
        quickAddButton(home).performClick();
        BehindTheChecks.settle(50);
        // The sheet is looked up by the tag it was shown under, "quickAdd".
        QuickAddToCartBottomSheetFragment sheet = (QuickAddToCartBottomSheetFragment) main.getSupportFragmentManager().findFragmentByTag("quickAdd");
        assertEquals("Classic Cotton Tee", ((TextView) sheet.rootView.findViewById(R.id.quickAddTitleTv)).getText().toString());
        choose(sheet.variantLayout, "Black / M");
        assertEquals("gid://shopify/ProductVariant/200105", sheet.variant.getId());
        sheet.addToCartButton.performClick();
        // One entry, the chosen variant with quantity 1.
        assertEquals(Collections.singletonMap("gid://shopify/ProductVariant/200105", 1), BelritoApplication.instance.basketItems);
        assertEquals(1, basketEvents.count);
        // progressLayout becomes visible once the add is accepted.
        assertEquals("the add animation shows", View.VISIBLE, sheet.progressLayout.getVisibility());
    }

    /**
     * Depth-first search for the first visible view with the quick add id that has a click
     * listener. When a child's subtree holds a match, it recurses into that child a second time to
     * return it, and both calls find the same view.
     */
    static View quickAddButton(View v) {
        if (v.getId() == R.id.quickAddToCartTv && v.getVisibility() == View.VISIBLE && v.hasOnClickListeners())
            return v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++)
            if (quickAddButton(((ViewGroup) v).getChildAt(i)) != null)
                return quickAddButton(((ViewGroup) v).getChildAt(i));
        return null;
    }

    @Test
    public void aSoldOutVariantIsNotAdded() throws Exception {
        // Created and shown directly from the product id, without going through the home grid.
        QuickAddToCartBottomSheetFragment sheet = QuickAddToCartBottomSheetFragment.newInstance(TEE);
        sheet.show(main.getSupportFragmentManager(), "quickAdd");
        BehindTheChecks.settle(50);
        choose(sheet.variantLayout, "Navy / L");
        // performClick runs the listener even on a disabled view. The click below therefore checks
        // that the handler itself refuses the sold-out variant: the basket stays empty, no event
        // fires and the sheet stays open.
        assertFalse(sheet.addToCartButton.isEnabled());
        sheet.addToCartButton.performClick();
        assertTrue(BelritoApplication.instance.basketItems.isEmpty());
        assertEquals(0, basketEvents.count);
        assertTrue(sheet.isAdded());
    }

    @Test
    public void chooseVariantKeepsTheQuantityAboveZeroAndAddsIt() throws Exception {
        // The screen reads the product from the "productId" extra.
        ChooseVariantActivity screen = Robolectric.buildActivity(ChooseVariantActivity.class,
                new Intent(main, ChooseVariantActivity.class).putExtra("productId", GIFT_CARD)).setup().get();
        BehindTheChecks.settle(50);
        View plus = screen.findViewById(R.id.chooseVariantPlusIv), minus = screen.findViewById(R.id.chooseVariantMinusIv);
        // Quantity starts at 1, and minus at 1 keeps it at 1. Plus, plus and minus then go 2, 3,
        // 2, so 2 is added.
        minus.performClick();
        assertEquals("1", screen.quantityText.getText().toString());
        plus.performClick();
        plus.performClick();
        minus.performClick();
        assertEquals("2", screen.quantityText.getText().toString());
        // Choosing the "$100" value selects the matching variant and updates the price text.
        tapValue(screen.findViewById(R.id.chooseVariantLy), "$100");
        assertEquals("100.00 USD", ((TextView) screen.findViewById(R.id.chooseVariantPriceTv)).getText().toString());
        screen.findViewById(R.id.chooseVariantAddTv).performClick();
        // The basket holds the chosen variant with the quantity set above.
        assertEquals(Collections.singletonMap("gid://shopify/ProductVariant/201803", 2), BelritoApplication.instance.basketItems);
        assertEquals(1, basketEvents.count);
        // the photo opens the photo viewer at the shown media
        screen.findViewById(R.id.chooseVariantIv).performClick();
        Intent photo = shadowOf(screen).getNextStartedActivity();
        assertEquals("chooseVariant", photo.getStringExtra("from"));
        // Position 0 is the media shown at the top when the screen opened.
        assertEquals(0, photo.getIntExtra("position", -1));
        screen.findViewById(R.id.chooseVariantBasketIv).performClick();
        assertEquals(CommonBasketActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    /** Taps the value in the choose-variant screen's option chooser (VariantAdapter), as the user does. */
    static void tapValue(View options, String value) throws Exception {
        // Exact width 480 and at most 2000 high, so the option chooser lays out its values before
        // the search.
        options.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST));
        options.layout(0, 0, 480, 2000);
        View found = find(options, value);
        if (found == null) throw new AssertionError("no value " + value);
        ((View) found.getParent()).performClick();
        BehindTheChecks.settle(50);
    }

    static View find(View view, String text) {
        // contentEquals compares with any CharSequence the TextView holds, styled text included.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText()))
            return view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null)
                return found;
        }
        return null;
    }

    /** Picks the variant by its title in the variant dropdown, as the user does. */
    static void choose(ViewGroup variantLayout, String title) throws Exception {
        // The dropdown is taken to be the layout's first child. Any other view there ends in a
        // ClassCastException.
        Spinner spinner = (Spinner) variantLayout.getChildAt(0);
        for (int i = 0; i < spinner.getCount(); i++)
            if (title.equals(spinner.getItemAtPosition(i))) {
                spinner.setSelection(i);
                // The settle lets the selection callback, and anything it posts, run before the
                // caller checks the sheet.
                BehindTheChecks.settle(50);
                return;
            }
        throw new AssertionError("no variant " + title);
    }
}
