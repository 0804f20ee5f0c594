/*
 * Runs the order screens end to end for signed-in users. Each test boots through BehindTheChecks,
 * signs in with CommonLoginActivityTest.logIn, builds the home from the start intent, and
 * openOrders waits until CommonOrderFragment has either an adapter or a visible empty view. The
 * tests then tap rows, the detail screen's track button and the reorder button. They read the
 * results from started intents, from the basket kept by BelritoApplication.instance, and from the
 * requests StandIns.storefront records. StandIns.start runs once for the class, while boot and
 * signOut run before every test, so each test logs in from a signed-out state.
 */
package com.belrito.base.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.belrito.BehindTheChecks;
import com.belrito.BelritoApplication;
import com.belrito.StandIns;
import com.belrito.base.fragment.CommonOrderFragment;
import com.belrito.theme1.activity.Theme1MainActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.LinkedHashMap;
import java.util.Map;

import analytics.AppUtils;
import analytics.BasketUtils;
import app.R;
import io.realm.Realm;
import model.MenuItem;

/**
 * Orders (list, detail, tracking) behind the licence checks, against the Storefront stand-in's customer orders.
 */
@RunWith(RobolectricTestRunner.class)
public class CommonOrderDetailActivityTest {
    /**
     * Set fresh by every boot; its startPage intent is the one each home screen is built from,
     * unchanged or copied with an extra.
     */
    BehindTheChecks.Booted booted;

    @BeforeClass
    public static void standIns() throws Exception {
        StandIns.start();
    }

    @Before
    public void boot() throws Exception {
        booted = BehindTheChecks.boot();
        // Signing out after the boot means openOrders always performs a real login, rather than
        // reusing a session left by an earlier test.
        AppUtils.signOut();
    }

    /** Logs in and opens the order list: from the drawer's "My orders", or on the start page as a review's "from" does. */
    CommonOrderFragment openOrders(String email, String password, boolean fromMenu) throws Exception {
        CommonLoginActivity login = CommonLoginActivityTest.logIn(email, password);
        // The login screen finishing is the sign that sign-in completed; building the home before
        // then would open it without a customer.
        CommonLoginActivityTest.await(login::isFinishing);
        // The review path copies the start intent and adds "from"="review", so the home itself
        // shows the order list; the menu path keeps the intent unchanged and taps the drawer
        // instead.
        Intent start = fromMenu ? booted.startPage : new Intent(booted.startPage).putExtra("from", "review");
        Theme1MainActivity home = Robolectric.buildActivity(Theme1MainActivity.class, start).setup().get();
        if (fromMenu) {
            // Every menu row of type MY_ORDER is opened, and the looper idle afterwards lets the
            // fragment transaction commit before the container is read.
            for (Object item : home.menuItems)
                if (item instanceof MenuItem && "MY_ORDER".equals(((MenuItem) item).getType()))
                    home.openMenuItem(item, null, false, null);
            shadowOf(android.os.Looper.getMainLooper()).idle();
        }
        CommonOrderFragment orders = (CommonOrderFragment) home.getSupportFragmentManager().findFragmentById(R.id.container);
        assertNotNull("the order list is shown", orders);
        // Either condition ends the wait: an adapter means the orders came back, and a visible
        // empty view means there were none or the load failed.
        CommonLoginActivityTest.await(() -> orders.recyclerView.getAdapter() != null || orders.emptyView.getVisibility() == View.VISIBLE);
        // The measure and a 1080 by 4000 layout make the RecyclerView bind its rows;
        // findViewHolderForAdapterPosition returns null for positions that are not bound.
        orders.recyclerView.measure(0, 0);
        orders.recyclerView.layout(0, 0, 1080, 4000);
        return orders;
    }

    /**
     * Joins every text CommonLoginActivityTest.collect finds under the view into one string, in
     * the order collect visits them, so the assertions can test order with indexOf and presence
     * with contains.
     */
    static String texts(View view) {
        StringBuilder text = new StringBuilder();
        CommonLoginActivityTest.collect(view, text);
        return text.toString();
    }

    @Test
    public void listsTheOrdersShowsTheLinesAndOpensTracking() throws Exception {
        CommonOrderFragment orders = openOrders("jane@example.com", "Passw0rd!", false);
        RecyclerView list = orders.recyclerView;
        assertEquals(3, list.getAdapter().getItemCount());
        String shown = texts(list);
        // For this account the list must run #1002, then #1001, then #1003, compared by where each
        // number first appears in the joined text.
        assertTrue(shown, shown.indexOf("#1002") < shown.indexOf("#1001") && shown.indexOf("#1001") < shown.indexOf("#1003"));
        assertTrue("a cancelled order says so", shown.contains(orders.getString(R.string.order_status_cancelled)));

        // Position 1 is the second row, which by the order above is #1001; the assertion on the
        // next line confirms it before the click.
        View first = list.findViewHolderForAdapterPosition(1).itemView;
        assertTrue(texts(first).contains("#1001"));
        first.performClick();
        // getNextStartedActivity removes the intent that the row click queued, and the detail
        // screen is built from it, extras included.
        Intent opened = shadowOf(orders.getActivity()).getNextStartedActivity();
        CommonOrderDetailActivity detail = Robolectric.buildActivity(CommonOrderDetailActivity.class, opened).setup().get();
        detail.linesRecyclerView.measure(0, 0);
        detail.linesRecyclerView.layout(0, 0, 1080, 4000);
        assertEquals(2, detail.linesRecyclerView.getAdapter().getItemCount());
        String lines = texts(detail.linesRecyclerView);
        // order_line_quantity formatted with 2 must appear among the lines, matching the quantity
        // of 2 that the reorder test below expects for this order.
        assertTrue(lines, lines.contains(detail.getString(R.string.order_line_quantity, 2)));

        detail.trackButton.performClick();
        Intent track = shadowOf(detail).getNextStartedActivity();
        assertEquals(CommonOrderTrackInfoActivity.class.getName(), track.getComponent().getClassName());
        // The track button's intent carries the full tracking address under "trackingUrl" and
        // targets CommonOrderTrackInfoActivity.
        assertEquals("https://www.ups.com/track?tracknum=1Z999AA10123456784", track.getStringExtra("trackingUrl"));
    }

    @Test
    public void noOrdersOrAnUnknownTokenShowTheEmptyText() throws Exception {
        // This account has no orders, and it takes the drawer path, so the empty view must show
        // with the loading view hidden.
        CommonOrderFragment orders = openOrders("new@example.com", "NewUser1", true);
        assertEquals(0, orders.recyclerView.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, orders.emptyView.getVisibility());
        assertEquals(View.GONE, orders.loadingView.getVisibility());

        // The store answers a token it doesn't know with no customer: SignUpOrOrdersCallback reports a failure.
        BasketUtils.saveAccessToken(Realm.getDefaultInstance(), "tok-unknown", new java.util.Date(System.currentTimeMillis() + 86_400_000L));
        // The token saved just above expires 86,400,000 ms (one day) after now. Clearing the
        // adapter and hiding the empty view here means the checks below see only what the second
        // load does.
        orders.recyclerView.setAdapter(null);
        orders.emptyView.setVisibility(View.GONE);
        // The request count is taken before the reload, so exactly one new storefront request
        // proves loadOrders asked for the orders.
        int sent = StandIns.storefront.requests().size();
        orders.loadOrders();
        CommonLoginActivityTest.await(() -> orders.loadingView.getVisibility() == View.GONE);
        assertEquals("the orders were asked for", sent + 1, StandIns.storefront.requests().size());
        // A failed load sets no adapter, yet it still brings the empty view back.
        assertNull(orders.recyclerView.getAdapter());
        assertEquals(View.VISIBLE, orders.emptyView.getVisibility());
    }

    /** Taps Reorder on the list's order at position and waits for the screen it opens. */
    static Intent reorder(CommonOrderFragment orders, int position) throws Exception {
        // The row at position must already be bound, which openOrders' layout ensures; otherwise
        // findViewHolderForAdapterPosition returns null and the click throws.
        View row = orders.recyclerView.findViewHolderForAdapterPosition(position).itemView;
        row.findViewById(R.id.reorderButton).performClick();
        // A lambda can only capture effectively final locals, so a one-element array carries the
        // popped intent out of the await condition.
        Intent[] opened = new Intent[1];
        // Each getNextStartedActivity call removes the queued intent, so the value is stored
        // inside the condition rather than fetched a second time.
        CommonLoginActivityTest.await(() -> (opened[0] = shadowOf(orders.getActivity()).getNextStartedActivity()) != null);
        // When the next screen has opened, the loading indicator must be hidden again.
        assertEquals(View.GONE, orders.loadingView.getVisibility());
        return opened[0];
    }

    @Test
    public void reorderEmptiesTheBasketAddsTheOrdersLinesAndOpensTheBasket() throws Exception {
        CommonOrderFragment orders = openOrders("jane@example.com", "Passw0rd!", false);
        // Putting 3 of a variant that is not in the order into the basket first lets the assertion
        // below show that reorder empties the basket: that variant is absent from the expected
        // map.
        BelritoApplication.instance.addToBasket("gid://shopify/ProductVariant/200105", 3);
        assertTrue(texts(orders.recyclerView.findViewHolderForAdapterPosition(1).itemView).contains("#1001"));
        Intent opened = reorder(orders, 1);
        assertEquals(CommonBasketActivity.class.getName(), opened.getComponent().getClassName());
        // Map.equals compares entries regardless of order, so only the two variants and their
        // quantities, 2 and 1, are checked; these are order #1001's two lines.
        Map<String, Integer> expected = new LinkedHashMap<>();
        expected.put("gid://shopify/ProductVariant/200102", 2);
        expected.put("gid://shopify/ProductVariant/200703", 1);
        assertEquals(expected, BelritoApplication.instance.getBasketItems());
        // findVariant must find the second variant in Realm, meaning reorder fetched and stored
        // the products the basket needs.
        assertNotNull("the reordered products are loaded for the basket",
                BasketUtils.findVariant(Realm.getDefaultInstance(), "gid://shopify/ProductVariant/200703"));
        CommonBasketActivity basket = Robolectric.buildActivity(CommonBasketActivity.class, opened).setup().get();
        // settle lets the basket load before its rows are counted.
        CommonBasketActivityTest.settle(basket);
        assertEquals("the basket shows the order's two lines", 2, basket.basketRv.getAdapter().getItemCount());
    }

    @Test
    public void reorderSkipsALineWhoseVariantNoLongerExists() throws Exception {
        // This account's order at position 0 has three lines, one of whose variant no longer
        // exists; only the other two may reach the basket.
        CommonOrderFragment orders = openOrders("ali@example.com", "Secret123", false);
        Intent opened = reorder(orders, 0);
        assertEquals(CommonBasketActivity.class.getName(), opened.getComponent().getClassName());
        Map<String, Integer> expected = new LinkedHashMap<>();
        expected.put("gid://shopify/ProductVariant/200901", 1);
        expected.put("gid://shopify/ProductVariant/201201", 2);
        assertEquals("the deleted variant's line is left out", expected, BelritoApplication.instance.getBasketItems());
    }

    @Test
    public void aSignedInReorderWithADeletedOrUnstoredVariantStillFillsTheBasket() throws Exception {
        // The loggedIn flag is switched on for this test only, and the finally block switches it
        // off again so the later tests are unaffected.
        model.FeatureFlags.put("loggedIn", true);
        try {
            CommonOrderFragment orders = openOrders("ali@example.com", "Secret123", false);
            // One line's variant is deleted from the store, and no variant is stored here.
            Realm realm = Realm.getDefaultInstance();
            realm.beginTransaction();
            // Every stored Variant is deleted, so the reorder cannot use local variant data, yet
            // the basket must still receive two entries.
            realm.delete(models.Variant.class);
            realm.commitTransaction();
            assertEquals(CommonBasketActivity.class.getName(), reorder(orders, 0).getComponent().getClassName());
            assertEquals(2, BelritoApplication.instance.getBasketItems().size());
        } finally {
            model.FeatureFlags.put("loggedIn", false);
        }
    }
}
