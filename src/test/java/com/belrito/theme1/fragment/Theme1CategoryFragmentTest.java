/*
 * Robolectric tests of Theme1CategoryFragment, the product list that fills the activity's
 * container. Before each test a fresh Theme1MainActivity starts at
 * BehindTheChecks.boot().startPage. A list is opened either by tapping a drawer row (openRow) or
 * through openMenuItem with a hand-built MenuItem (row, open). awaitList then pumps the main
 * looper until a new list is shown with its first page loaded. The assertions read the fragment's
 * loaded products, its visible cards, the sort sheet, the quick sort header and the paging flags.
 * StandIns.storefront.requests() counts the requests sent.
 */
package com.belrito.theme1.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belrito.BehindTheChecks;
import com.belrito.StandIns;
import com.belrito.theme1.activity.Theme1MainActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.R;
import model.MenuItem;
import model.Product;

/** Product lists of the Storefront stand-in's collections, opened from the drawer menu behind the licence checks. */
@RunWith(RobolectricTestRunner.class)
public class Theme1CategoryFragmentTest {
    /**
     * Rebuilt before every test, so no fragment or list state carries from one test to the next.
     */
    private Theme1MainActivity main;

    @BeforeClass
    public static void standIns() throws Exception {
        // Runs once for the class, before any activity is built.
        StandIns.start();
    }

    @Before
    public void startPage() throws Exception {
        // setup() takes the activity through create, start and resume, so its drawer menu and
        // container exist before a test taps anything.
        main = Robolectric.buildActivity(Theme1MainActivity.class, BehindTheChecks.boot().startPage).setup().get();
    }

    @Test
    public void categoryRowShowsTheCollectionsProductsWithPrices() throws Exception {
        Theme1CategoryFragment list = openRow("New arrivals");
        // Two cards per row.
        assertEquals(2, ((GridLayoutManager) list.recyclerView.getLayoutManager()).getSpanCount());
        // The stand-in's "new-arrivals" collection, in its own order (newest first).
        assertEquals(Arrays.asList("Linen Shirt", "Yoga Leggings", "Rain Parka", "Denim Jacket", "Organic V-Neck Tee",
                "Classic Hoodie", "Slim Chino Pants", "Minimal Watch"), titles(list));
        // cards reads only the rows the RecyclerView has laid out, so subList(0, 4) is the first
        // four cards on screen. Each price has two decimals and the currency code.
        assertEquals(Arrays.asList("Linen Shirt 64.00 USD", "Yoga Leggings 44.00 USD", "Rain Parka 129.00 USD",
                "Denim Jacket 89.00 USD"), cards(list).subList(0, 4));
        // a card's heart: the product is fetched and stored (ProductDetailCallback), then it is a favourite
        com.belrito.base.view.ShopneyFavoriteView heart = list.recyclerView.getChildAt(0).findViewById(R.id.productFavoriteLv);
        heart.performClick();
        // The click completes on other threads; pump waits for the flag. If it never flips, pump
        // returns silently and the assert below fails.
        pump(() -> heart.favorite);
        // Reads the stored product from the default Realm by the id of the first product in the
        // list.
        assertTrue(analytics.BasketUtils.findProduct(io.realm.Realm.getDefaultInstance(), list.getProductList().get(0).getId()).isFavorite());
        // and unfavoured again (a stored favourite is fetched at every later start)
        heart.performClick();
        pump(() -> !heart.favorite);
        assertFalse(analytics.BasketUtils.findProduct(io.realm.Realm.getDefaultInstance(), list.getProductList().get(0).getId()).isFavorite());
    }

    @Test
    public void anotherSortReordersTheList() throws Exception {
        Theme1CategoryFragment list = openRow("T-Shirts");
        // The order before any sort is chosen.
        assertEquals("Classic Cotton Tee", titles(list).get(0)); // the collection's best-selling order
        list.getView().findViewById(R.id.sortTv).performClick();
        RecyclerView sheet = list.getView().findViewById(R.id.sortRv);
        // The sheet's rows are bound asynchronously, so wait until at least one exists before
        // searching them.
        pump(() -> sheet.getChildCount() > 0);
        // Clicks every row whose text matches. With no match nothing is clicked, the wait below
        // times out and the assert fails.
        for (int i = 0; i < sheet.getChildCount(); i++)
            if ("Price: high to low".contentEquals(((TextView) sheet.getChildAt(i).findViewById(R.id.sortOptionTv)).getText()))
                sheet.getChildAt(i).performClick();
        // Both conditions are needed: the old list also has six titles, so only a changed first
        // title shows that the new order arrived.
        pump(() -> titles(list).size() == 6 && !"Classic Cotton Tee".equals(titles(list).get(0)));
        assertEquals(Arrays.asList("Striped Long Sleeve Tee", "Organic V-Neck Tee", "Vintage Logo Tee",
                "Mountain Graphic Tee", "Classic Cotton Tee", "Kids Dino Tee"), titles(list));
    }

    @Test
    public void scrollingToTheEndLoadsTheNextPageUntilTheLast() throws Exception {
        Theme1CategoryFragment all = openRow("All products");
        assertEquals(20, titles(all).size());
        assertTrue(all.hasNextPage);
        scrollToEnd(all);
        // The second page adds 4 to the first 20.
        pump(() -> titles(all).size() == 24);
        assertEquals(24, titles(all).size());
        assertFalse(all.hasNextPage);
        // Counted after the last page; an equal count after the next scroll shows that no request
        // is sent while hasNextPage is false.
        int requests = StandIns.storefront.requests().size();
        scrollToEnd(all);
        assertEquals("no request after the last page", requests, StandIns.storefront.requests().size());

        // A collection's pages follow its own cursor (page size 5: 5, 10, then the last 2 of 12).
        io.realm.Realm realm = io.realm.Realm.getDefaultInstance();
        // The page size is written to the stored settings inside a transaction, before the list is
        // opened, so the Clothing list below asks for 5 products a page.
        realm.beginTransaction();
        analytics.BasketUtils.getSettings(realm).productPageSize = 5;
        realm.commitTransaction();
        Theme1CategoryFragment clothing = open(row("CATEGORY", "gid://shopify/Collection/1008", "Clothing"));
        // Trace: 5 are loaded, a scroll brings 10, another brings the last 2 (12). On the third
        // round nothing grows, so the wait ends when hasNextPage turns false.
        for (int size : new int[]{5, 10, 12}) {
            assertEquals(size, titles(clothing).size());
            scrollToEnd(clothing);
            pump(() -> titles(clothing).size() > size || !clothing.hasNextPage);
        }
        // 12 distinct titles: no product was loaded twice across the three pages.
        assertEquals(12, new java.util.HashSet<>(titles(clothing)).size());
        assertFalse(clothing.hasNextPage);
    }

    @Test
    public void anEmptyCollectionShowsTheEmptyState() throws Exception {
        Theme1CategoryFragment list = open(row("CATEGORY", "gid://shopify/Collection/1009", "Coming soon"));
        View empty = list.getView().findViewById(R.id.noProductLayout);
        assertEquals(View.VISIBLE, empty.getVisibility());
        // The collection title "Coming soon" appears upper-cased in the message.
        assertEquals("There are no products in COMING SOON yet.",
                ((TextView) list.getView().findViewById(R.id.noProductInfoTv)).getText().toString());
        assertEquals(0, list.recyclerView.getAdapter().getItemCount());
    }

    @Test
    public void quickSortReordersAndACountdownCollectionShowsItsTimerInstead() throws Exception {
        Theme1CategoryFragment list = openRow("T-Shirts");
        com.belrito.base.view.ShopneyQuickSortView quick = list.getQuickSortView();
        assertEquals(View.VISIBLE, list.getRootLayout().getVisibility());
        assertEquals(list.getRootLayout(), quick.getParent());
        // The buttons show sort list entries 0, 3 and 1.
        assertEquals(Arrays.asList("Featured", "Price: low to high", "Best selling"), Arrays.asList(quick.firstOptionTextView.getText().toString(),
                quick.secondOptionTextView.getText().toString(), quick.thirdOptionTextView.getText().toString()));
        // The second button is "Price: low to high", so the cheapest product comes first.
        quick.secondOptionView.performClick();
        pump(() -> titles(list).size() == 6 && "Kids Dino Tee".equals(titles(list).get(0)));
        assertEquals(Arrays.asList("Kids Dino Tee", "Classic Cotton Tee", "Mountain Graphic Tee", "Vintage Logo Tee",
                "Organic V-Neck Tee", "Striped Long Sleeve Tee"), titles(list));

        // The "Sale" collection has a running countdown in the showcases: its timer takes the header, not the quick sort.
        Theme1CategoryFragment sale = open(row("CATEGORY", "gid://shopify/Collection/1005", "Sale"));
        assertEquals(View.VISIBLE, sale.getRootLayout().getVisibility());
        assertTrue(sale.getRootLayout().findViewById(R.id.countdownTimer) != null);
        // No parent: the quick sort view is not attached on a collection whose header shows the
        // timer.
        assertEquals(null, sale.getQuickSortView().getParent());
    }

    @Test
    public void theSearchButtonOpensTheCollectionsListWithItsSort() throws Exception {
        Theme1CategoryFragment list = openRow("T-Shirts");
        list.getQuickSortView().secondOptionView.performClick();
        // The isEmpty guard keeps get(0) off an empty list while the list is reloading.
        pump(() -> "Kids Dino Tee".equals(titles(list).isEmpty() ? null : titles(list).get(0)));
        // The button replaces the container's fragment with a new list; awaitListAfter records the
        // old one first so that it is not mistaken for the new list.
        Theme1CategoryFragment opened = awaitListAfter(() -> list.getView().findViewById(R.id.searchTv).performClick());
        assertEquals(list.collectionId, opened.collectionId);
        // The new list keeps the sort that was picked on the first one.
        assertEquals("Price: low to high", opened.sortOption.title);
        assertEquals("Kids Dino Tee", titles(opened).get(0));
    }

    private Theme1CategoryFragment awaitListAfter(Runnable action) throws Exception {
        // Read before the action, so awaitList can tell the replacement apart from the list
        // already shown.
        Object before = main.getSupportFragmentManager().findFragmentById(R.id.container);
        action.run();
        return awaitList(before);
    }

    /** Taps the drawer row with the title, as the user does. */
    private Theme1CategoryFragment openRow(String title) throws Exception {
        int position = -1;
        // There is no break, so the last matching row wins. position stays -1 when no row matches,
        // and the assert below names the title.
        for (int i = 0; i < main.menuItems.size(); i++)
            if (main.menuItems.get(i) instanceof MenuItem && title.equals(((MenuItem) main.menuItems.get(i)).getTitle()))
                position = i;
        assertTrue("no menu row " + title, position >= 0);
        Object before = main.getSupportFragmentManager().findFragmentById(R.id.container);
        // The view argument is null; the position is passed as both the position and the id.
        main.menuListView.performItemClick(null, position, position);
        return awaitList(before);
    }

    /** A menu row of the type for a collection of the stand-in that the stored menu has no row for. */
    private static MenuItem row(String type, String collectionId, String title) {
        MenuItem item = new MenuItem();
        item.id = "test-" + title;
        item.type = type;
        item.title = title;
        // menuId carries the collection id that the list loads.
        item.menuId = collectionId;
        return item;
    }

    private Theme1CategoryFragment open(MenuItem item) throws Exception {
        Object before = main.getSupportFragmentManager().findFragmentById(R.id.container);
        main.openMenuItem(item, null, false, null);
        return awaitList(before);
    }

    /** The list that replaced the container's fragment, once its first page is in (and stays so for a few turns of the looper). */
    private Theme1CategoryFragment awaitList(Object before) throws Exception {
        // One-element arrays, because the lambda may only capture effectively final variables and
        // must still update these values.
        Object[] shown = new Object[1];
        int[] settled = new int[1];
        pump(() -> {
            shown[0] = main.getSupportFragmentManager().findFragmentById(R.id.container);
            // The fragment counts only when it differs from the one before, has a view, and its
            // progress bar is no longer visible.
            boolean in = shown[0] != before && shown[0] instanceof Theme1CategoryFragment && ((Theme1CategoryFragment) shown[0]).getView() != null
                    && ((Theme1CategoryFragment) shown[0]).getProgressBar().getVisibility() != View.VISIBLE;
            // Counts consecutive passing checks and resets to 0 on any miss. Five in a row means
            // at least 250 ms of looper time with the list stable.
            settled[0] = in ? settled[0] + 1 : 0;
            return settled[0] >= 5;
        });
        // After a timeout, shown holds the last fragment seen, and the message prints it.
        assertTrue("no product list in the container: " + shown[0], shown[0] instanceof Theme1CategoryFragment);
        return (Theme1CategoryFragment) shown[0];
    }

    private static void scrollToEnd(Theme1CategoryFragment list) throws Exception {
        // 100000 px is enough to reach the end of any of these lists. The wait then ends once the
        // fragment is no longer loading.
        list.recyclerView.scrollBy(0, 100000);
        pump(() -> !list.loading);
    }

    private static List<String> titles(Theme1CategoryFragment list) {
        List<String> titles = new ArrayList<>();
        // Reads the fragment's whole loaded list, not just the rows on screen.
        for (Product p : list.getProductList()) titles.add(p.getTitle());
        return titles;
    }

    /** Title and price of each card on screen. */
    private static List<String> cards(Theme1CategoryFragment list) {
        List<String> cards = new ArrayList<>();
        // Only the children the RecyclerView has laid out, that is, the visible cards.
        for (int i = 0; i < list.recyclerView.getChildCount(); i++) {
            View card = list.recyclerView.getChildAt(i);
            cards.add(((TextView) card.findViewById(R.id.productTitleTv)).getText() + " "
                    + ((TextView) card.findViewById(R.id.productPriceTv)).getText());
        }
        return cards;
    }

    /** Runs the main looper (and its delayed posts) while background HTTP threads work, until done or ~6 s. */
    private static void pump(BooleanSupplier done) throws InterruptedException {
        // 300 rounds, each advancing the paused looper by 50 ms (running the posts that fall due)
        // and then sleeping 20 ms so the worker threads can move on. That is 15 s of looper time
        // and 6 s of real sleep. On timeout it returns without failing; the caller's assertions
        // report the failure.
        for (int i = 0; i < 300; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (done.getAsBoolean()) return;
            Thread.sleep(20);
        }
    }
}
