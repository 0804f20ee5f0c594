/*
 * Builds Theme1MainActivity before each test, keeps its controller so it can be paused and
 * resumed, and stores three products so their pages can be opened. Product pages are opened
 * through open, which lets work settle after each. The favourite taps on those pages and the order
 * of visits are then read back through the drawer's Favorites and Recently viewed lists opened by
 * openRow, and through the recently viewed row on a product page. titles turns product lists into
 * titles so the comparisons check order as well as content.
 */
package com.belrito.theme1.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.belrito.BehindTheChecks;
import com.belrito.BelritoApplication;
import com.belrito.StandIns;
import com.belrito.base.adapter.RecommendedProductsAdapter;
import com.belrito.theme1.fragment.Theme1CategoryFragment;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import analytics.AppUtils;
import app.R;
import model.MenuItem;
import model.Product;

/**
 * Behind the licence checks: the favourites and recently viewed lists of the drawer menu,
 * and the recently viewed row of the product page, fed by the product pages the user opens.
 */
@RunWith(RobolectricTestRunner.class)
public class FavoritesAndRecentlyViewedTest {
    /**
     * Product ids used by both tests; in the assertions they appear as Classic Cotton Tee,
     * Mountain Graphic Tee and Gift Card.
     */
    static final String TEE = "gid://shopify/Product/2001", GRAPHIC_TEE = "gid://shopify/Product/2005", GIFT_CARD = "gid://shopify/Product/2018";

    /**
     * Kept so a test can pause and resume the main activity, after which the favourites list is
     * checked again.
     */
    ActivityController<Theme1MainActivity> mainController;
    Theme1MainActivity main;

    @BeforeClass
    public static void standIns() throws Exception {
        StandIns.start();
    }

    @Before
    public void startPage() throws Exception {
        mainController = Robolectric.buildActivity(Theme1MainActivity.class, BehindTheChecks.boot().startPage).setup();
        main = mainController.get();
        // Stored after the activity is built and before any product page is opened.
        BehindTheChecks.storeProducts(TEE, GRAPHIC_TEE, GIFT_CARD);
    }

    @Test
    public void favouredProductsFillTheFavouritesListUntilUnfavoured() throws Exception {
        // Each tap toggles the favourite: favoured here, unfavoured on the second visit below.
        open(TEE).favoriteView.performClick();
        open(GIFT_CARD).favoriteView.performClick();
        Theme1CategoryFragment favourites = openRow("Favorites");
        // The list order matches the order the two products were favoured in.
        assertEquals(Arrays.asList("Classic Cotton Tee", "Gift Card"), titles(favourites.getProductList()));
        assertEquals(View.GONE, favourites.getView().findViewById(R.id.noProductLayout).getVisibility());

        // unfavoured on its page, the product leaves the list when the user comes back to it
        open(TEE).favoriteView.performClick();
        mainController.pause().resume();
        assertEquals(Arrays.asList("Gift Card"), titles(favourites.getProductList()));
        open(GIFT_CARD).favoriteView.performClick();
        mainController.pause().resume();
        // Once the last favourite is gone, the adapter is empty and the no-product layout replaces
        // the list.
        assertEquals(0, favourites.recyclerView.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, favourites.getView().findViewById(R.id.noProductLayout).getVisibility());
    }

    @Test
    public void viewedProductsFillTheRecentlyViewedRowAndList() throws Exception {
        Theme1ProductDetailActivity first = open(TEE);
        assertEquals("the page leaves itself out of its row", View.GONE, first.findViewById(R.id.recentlyViewedRecyclerTitle).getVisibility());
        open(GRAPHIC_TEE);
        Theme1ProductDetailActivity giftCard = open(GIFT_CARD);
        assertEquals(View.VISIBLE, giftCard.findViewById(R.id.recentlyViewedLy).getVisibility());
        assertEquals(View.VISIBLE, giftCard.findViewById(R.id.recentlyViewedRecyclerTitle).getVisibility());
        RecyclerView row = giftCard.findViewById(R.id.recentlyViewedRecycler);
        // On the third page the row lists the two earlier products in visiting order and leaves
        // the gift card itself out.
        assertEquals(Arrays.asList("Classic Cotton Tee", "Mountain Graphic Tee"), titles(((RecommendedProductsAdapter) row.getAdapter()).products));

        // viewed again, a product moves to the end, once
        open(TEE);
        // After the repeat visit the tee leaves the front and is appended, so the app-wide list
        // keeps three entries with no duplicate.
        assertEquals(Arrays.asList("Mountain Graphic Tee", "Gift Card", "Classic Cotton Tee"), titles(BelritoApplication.instance.getRecentlyViewedProducts()));
        Theme1CategoryFragment recent = openRow("Recently viewed");
        assertEquals(3, recent.recyclerView.getAdapter().getItemCount());
        assertEquals(Arrays.asList("Mountain Graphic Tee", "Gift Card", "Classic Cotton Tee"), titles(recent.getProductList()));
    }

    /** Opens the product's page as a list does. */
    Theme1ProductDetailActivity open(String productId) throws Exception {
        Theme1ProductDetailActivity activity = BehindTheChecks.openProduct(main, productId);
        // settle(50) gives the new page's work time to finish before the caller taps or reads it.
        BehindTheChecks.settle(50);
        return activity;
    }

    /** Taps the drawer row with the title and returns the list it shows. */
    Theme1CategoryFragment openRow(String title) throws Exception {
        // The last row with a matching title is used.
        int position = -1;
        for (int i = 0; i < main.menuItems.size(); i++)
            if (main.menuItems.get(i) instanceof MenuItem && title.equals(((MenuItem) main.menuItems.get(i)).getTitle()))
                position = i;
        assertTrue("no menu row " + title, position >= 0);
        main.menuListView.performItemClick(null, position, position);
        // A fixed 50 rounds of settle(20), with no completion check, before the container is read.
        for (int i = 0; i < 50; i++)
            BehindTheChecks.settle(20);
        Object shown = main.getSupportFragmentManager().findFragmentById(R.id.container);
        assertTrue("no product list: " + shown, shown instanceof Theme1CategoryFragment);
        return (Theme1CategoryFragment) shown;
    }

    /**
     * Keeps the products' order, so the assertions compare order as well as content.
     */
    static List<String> titles(List<Product> products) {
        List<String> titles = new ArrayList<>();
        for (Product p : products) titles.add(p.getTitle());
        return titles;
    }
}
