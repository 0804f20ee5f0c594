/*
 * Robolectric tests for the page opened by the drawer's ALL_COLLECTION row, with a fresh main
 * screen booted behind the licence checks for each test. openAllCollections clicks the row and
 * pumps the looper until a new AllCollectionsFragment with its adapter is showing. rename and
 * setTheme write to Realm in a transaction before the page opens, so the page reads the changed
 * titles, layout type and page size. rows reads the adapter's items, and tapRow clicks a row that
 * is on screen.
 */
package com.belrito.base.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.belrito.BehindTheChecks;
import com.belrito.StandIns;
import com.belrito.base.adapter.AllCollectionsAdapter;
import com.belrito.base.adapter.AllCollectionsType1Adapter;
import com.belrito.theme1.activity.Theme1MainActivity;
import com.belrito.theme1.fragment.Theme1CategoryFragment;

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

import analytics.BasketUtils;
import app.R;
import io.realm.Realm;
import model.Collection2;
import model.MenuItem;
import model.Product;

/** The all-collections page of the drawer's ALL_COLLECTION row, behind the licence checks. */
@RunWith(RobolectricTestRunner.class)
public class AllCollectionsFragmentTest {
    private Theme1MainActivity main;

    @BeforeClass
    public static void standIns() throws Exception {
        StandIns.start();
    }

    @Before
    public void startPage() throws Exception {
        main = Robolectric.buildActivity(Theme1MainActivity.class, BehindTheChecks.boot().startPage).setup().get();
    }

    @Test
    public void allCollectionsRowListsTheShopsCollectionsAndATapOpensThatCollectionsProducts() throws Exception {
        // With no theme change, the default layout is the TYPE1 fragment.
        AllCollectionsFragment page = openAllCollections();
        assertTrue("the theme's TYPE1 layout", page instanceof AllCollectionType1Fragment);
        // All nine collections are expected in alphabetical order.
        assertEquals(Arrays.asList("Accessories", "Clothing", "Coming Soon", "Home page", "New Arrivals", "Outerwear",
                "Sale", "Shoes", "T-Shirts"), rows(page));

        // tapRow only searches attached child views, so "Accessories" must be among the rows laid
        // out on screen.
        tapRow(page, "Accessories");
        // Waits until the category page has products and its progress bar is gone, so the list
        // below is complete.
        pump(() -> shown() instanceof Theme1CategoryFragment && !((Theme1CategoryFragment) shown()).getProductList().isEmpty()
                && ((Theme1CategoryFragment) shown()).getProgressBar().getVisibility() != android.view.View.VISIBLE);
        Theme1CategoryFragment list = (Theme1CategoryFragment) shown();
        List<String> titles = new ArrayList<>();
        for (Product p : list.getProductList()) titles.add(p.getTitle());
        assertEquals("gid://shopify/Collection/1004", list.collectionId);
        // Collection 1004 is expected to hold seven products.
        assertEquals(7, titles.size());
    }

    @Test
    public void namesSortInTurkishCollation() throws Exception {
        // In Turkish "c" < "ç" at the first level; a root collator or plain string order would put "Çanta" first or last.
        rename("gid://shopify/Collection/1007", "Çanta");
        // With "Çanta", "Ceket" and "Dikiş" in place, the four titles starting at "Ceket" must be
        // Ceket, Coming Soon, Çanta, Dikiş. "Ce" sorts before "Co", both c-words come before any
        // ç-word, and d comes after ç.
        rename("gid://shopify/Collection/1008", "Ceket");
        rename("gid://shopify/Collection/1005", "Dikiş");
        List<String> rows = rows(openAllCollections());
        assertEquals(Arrays.asList("Ceket", "Coming Soon", "Çanta", "Dikiş"), rows.subList(rows.indexOf("Ceket"), rows.indexOf("Ceket") + 4));
    }

    @Test
    public void theConfiguredLayoutOpensAndPagesLoadUntilTheLast() throws Exception {
        // Each row pairs an allCollectionsType setting with the fragment class it should open;
        // null falls back to the TYPE1 fragment.
        String[][] types = {{"TYPE2", "AllCollectionType2Fragment"}, {"TYPE3", "AllCollectionType3Fragment"},
                {"TYPE4", "AllCollectionType4Fragment"}, {null, "AllCollectionType1Fragment"}};
        for (String[] type : types) {
            // A page size of 20 is above the nine collections, so each layout is checked with
            // every row on a single page.
            setTheme(type[0], 20);
            assertEquals(type[1], openAllCollections().getClass().getSimpleName());
        }

        // The grid shows a page (the product page size) and loads the next as it scrolls to its end.
        setTheme("TYPE1", 6);
        // With 6 to a page and 9 collections, the first page shows 6 and one more load adds the
        // last 3. That makes 9, sets allLoaded, and leaves page at 1.
        AllCollectionType1Fragment page = (AllCollectionType1Fragment) openAllCollections();
        AllCollectionsType1Adapter adapter = (AllCollectionsType1Adapter) page.recyclerView.getAdapter();
        assertEquals(6, adapter.getItemCount());
        assertFalse(adapter.allLoaded);
        page.recyclerView.scrollBy(0, 100000);
        pump(() -> adapter.getItemCount() == 9);
        assertEquals(9, adapter.getItemCount());
        assertTrue(adapter.allLoaded);
        assertEquals(1, page.page);
        // Scrolls away and back to the end to ask for another page once all are loaded.
        page.recyclerView.scrollBy(0, -100000);
        page.recyclerView.scrollBy(0, 100000);
        // A condition that is never true runs all 150 rounds, giving any extra load full time to
        // happen before page is checked again.
        pump(() -> false);
        assertEquals("no page after the last", 1, page.page);
    }

    private AllCollectionsFragment openAllCollections() throws Exception {
        int position = -1;
        for (int i = 0; i < main.menuItems.size(); i++)
            if (main.menuItems.get(i) instanceof MenuItem && "ALL_COLLECTION".equals(((MenuItem) main.menuItems.get(i)).getType()))
                position = i;
        assertTrue("no ALL_COLLECTION row", position >= 0);
        // The fragment shown before the click is kept, so the wait needs a new instance and does
        // not accept the page left by an earlier call in the loop above.
        Fragment before = shown();
        main.menuListView.performItemClick(null, position, position);
        pump(() -> shown() != before && shown() instanceof AllCollectionsFragment && shown().getView() != null
                && ((AllCollectionsFragment) shown()).recyclerView.getAdapter() instanceof AllCollectionsAdapter);
        assertTrue("no all-collections page: " + shown(), shown() instanceof AllCollectionsFragment);
        return (AllCollectionsFragment) shown();
    }

    /**
     * The fragment currently in the main screen's container, or null if there is none.
     */
    private Fragment shown() {
        return main.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    /**
     * Reads the adapter's items rather than child views, so rows that are off screen are included.
     */
    private static List<String> rows(AllCollectionsFragment page) {
        List<String> titles = new ArrayList<>();
        for (Collection2 c : ((AllCollectionsAdapter) page.recyclerView.getAdapter()).items) titles.add(c.getTitle());
        return titles;
    }

    private static void tapRow(AllCollectionsFragment page, String title) {
        RecyclerView list = page.recyclerView;
        for (int i = 0; i < list.getChildCount(); i++)
            if (title.contentEquals(((TextView) list.getChildAt(i).findViewById(R.id.collectionTitleTv)).getText())) {
                list.getChildAt(i).performClick();
                return;
            }
        // Reached only when no attached row has the title.
        throw new AssertionError("no row " + title);
    }

    private static void rename(String id, String title) {
        Realm realm = Realm.getDefaultInstance();
        // Realm only allows writes inside a transaction; the commit makes the new title visible to
        // the page opened afterwards.
        realm.beginTransaction();
        BasketUtils.findCollection(realm, id).setTitle(title);
        realm.commitTransaction();
    }

    private static void setTheme(String allCollectionsType, int pageSize) {
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        BasketUtils.getThemeSettings(realm).allCollectionsType = allCollectionsType;
        // The all-collections grid uses the product page size as its own page size.
        BasketUtils.getSettings(realm).productPageSize = pageSize;
        realm.commitTransaction();
    }

    /** Runs the main looper (and its delayed posts) until done or ~3 s. */
    private static void pump(BooleanSupplier done) throws InterruptedException {
        // Each round idles the looper 50 ms, checks, then sleeps 10 ms for background threads.
        // After 150 rounds it returns silently.
        for (int i = 0; i < 150; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (done.getAsBoolean()) return;
            Thread.sleep(10);
        }
    }
}
