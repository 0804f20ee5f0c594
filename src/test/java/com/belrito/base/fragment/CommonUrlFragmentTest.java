/*
 * Exercises the drawer rows that show web content on Theme1MainActivity, rebuilt before each test,
 * and CommonShowcaseUrlActivity. Rows are opened through openRow, which clicks a titled drawer row
 * and pumps until a new fragment of the wanted type fills the container. Web behaviour is then
 * checked through the WebView shadow, calling the installed WebViewClient's
 * shouldOverrideUrlLoading with requests built by request. The tests cover page rows loading their
 * page's address, store links routed to product, collection, cart and basket screens, the page
 * script's add-to-cart bridge, and the bottom bar hiding and returning as a page scrolls.
 */
package com.belrito.base.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.webkit.WebResourceRequest;
import android.webkit.WebViewClient;

import com.belrito.BehindTheChecks;
import com.belrito.BelritoApplication;
import com.belrito.StandIns;
import com.belrito.base.activity.CommonBasketActivity;
import com.belrito.base.activity.CommonShowcaseUrlActivity;
import com.belrito.theme1.activity.Theme1MainActivity;
import com.belrito.theme1.fragment.Theme1CategoryFragment;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.Collections;
import java.util.Map;
import java.util.function.BooleanSupplier;

import analytics.BasketUtils;
import app.R;
import model.MenuItem;

/** PAGE, ABOUT and URL menu rows behind the licence checks, and the store links in a URL page. */
@RunWith(RobolectricTestRunner.class)
public class CommonUrlFragmentTest {
    /**
     * Rebuilt by startPage before each test, so no test sees another's fragments or started
     * activities.
     */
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
    public void pageAndAboutRowsShowTheirPages() throws Exception {
        // Each pair is a drawer row title and the path its page must load under the storefront
        // base address.
        for (String[] row : new String[][]{{"Shipping & returns", "/pages/shipping-returns"}, {"About us", "/pages/about-us"}}) {
            CommonPageFragment page = (CommonPageFragment) openRow(row[0], CommonPageFragment.class);
            // The address is loaded only after the page is fetched, so this waits until the web
            // view has loaded any URL at all.
            pump(() -> shadowOf(page.webView).getLastLoadedUrl() != null);
            // The page was fetched by id and stored, then its web address loaded.
            assertNotNull(page.page);
            assertEquals(StandIns.storefront.baseUrl() + row[1], shadowOf(page.webView).getLastLoadedUrl());
        }
        // The stored description is HTML; rendering it to text and trimming compares only its
        // words, read back by id after the loop stored it.
        assertEquals("Free shipping on orders over $75. Returns accepted within 30 days.",
                android.text.Html.fromHtml(BasketUtils.getPage("gid://shopify/Page/5004").description).toString().trim());
    }

    @Test
    public void urlRowLoadsItsPageAndStoreLinksOpenTheAppsScreens() throws Exception {
        CommonUrlFragment url = (CommonUrlFragment) openRow("Size guide", CommonUrlFragment.class);
        String base = StandIns.storefront.baseUrl();
        // Checked without waiting: the address must already be loaded when openRow returns.
        assertEquals(base + "/pages/size-guide", shadowOf(url.webView).getLastLoadedUrl());
        // The tests call the fragment's installed client directly; true means the client handled
        // the link itself instead of letting the web view load it.
        WebViewClient client = shadowOf(url.webView).getWebViewClient();

        // A product link opens the product's detail screen.
        assertTrue(client.shouldOverrideUrlLoading(url.webView, request(base + "/products/classic-cotton-tee")));
        Intent detail = BehindTheChecks.awaitStartedActivity(main, 300);
        assertNotNull("the product link opened nothing", detail);
        // The product is looked up in Realm by the link's last path segment, its handle, and its
        // id must be the one the detail intent carries.
        assertEquals(BasketUtils.getProductByHandle(io.realm.Realm.getDefaultInstance(), "classic-cotton-tee").getId(), detail.getStringExtra("productId"));

        // A link to an unknown product loads in the web view, and stays there the next time.
        String unknown = base + "/products/no-such-product";
        // The first call returns true and the load follows later, hence the pump; the repeat call
        // then returns false, so the web view handles it.
        assertTrue(client.shouldOverrideUrlLoading(url.webView, request(unknown)));
        pump(() -> unknown.equals(shadowOf(url.webView).getLastLoadedUrl()));
        assertEquals(unknown, shadowOf(url.webView).getLastLoadedUrl());
        assertFalse(client.shouldOverrideUrlLoading(url.webView, request(unknown)));

        // The cart's add form is swallowed; the page's script adds through the app instead.
        assertTrue(client.shouldOverrideUrlLoading(url.webView, request(base + "/cart/add?id=1")));
        assertNull(shadowOf(main).getNextStartedActivity());

        // A collection link opens its product list in the container.
        Object before = main.getSupportFragmentManager().findFragmentById(R.id.container);
        assertTrue(client.shouldOverrideUrlLoading(url.webView, request(base + "/collections/t-shirts")));
        pump(() -> main.getSupportFragmentManager().findFragmentById(R.id.container) instanceof Theme1CategoryFragment);
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.container) != before);
        // The new list's arguments carry the collection id matched from the t-shirts handle.
        assertEquals("gid://shopify/Collection/1002", main.getSupportFragmentManager().findFragmentById(R.id.container).getArguments().getString("categoryId"));
    }

    @Test
    public void thePagesAddToCartPutsTheVariantInTheBasket() throws Exception {
        CommonUrlFragment url = (CommonUrlFragment) openRow("Size guide", CommonUrlFragment.class);
        // Emptied first so the basket afterwards holds only what this single add puts in.
        BelritoApplication.instance.basketItems.clear();
        // As the page's script calls it: the product and variant ids of the store's page.
        new CommonUrlFragment.VariantHandler(url).addToCart("2001", "200101");
        Intent basket = BehindTheChecks.awaitStartedActivity(main, 300);
        assertNotNull("the add opened nothing", basket);
        assertEquals(CommonBasketActivity.class.getName(), basket.getComponent().getClassName());
        // The plain product and variant numbers come back as a full variant gid key with quantity
        // 1; basketItems is compared as a map of variant id to quantity.
        assertEquals(Collections.singletonMap("gid://shopify/ProductVariant/200101", 1), (Map<String, Integer>) BelritoApplication.instance.basketItems);
    }

    @Test
    public void aShowcaseWebPageOpensTheBasketForItsCartLink() throws Exception {
        String page = StandIns.storefront.baseUrl() + "/pages/size-guide";
        Intent open = new Intent(main, CommonShowcaseUrlActivity.class).putExtra("url", page).putExtra("title", "Find your size");
        // The activity takes the page address and title as extras and has loaded the address by
        // the end of setup.
        CommonShowcaseUrlActivity showcase = Robolectric.buildActivity(CommonShowcaseUrlActivity.class, open).setup().get();
        assertEquals(page, shadowOf(showcase.webView).getLastLoadedUrl());
        WebViewClient client = shadowOf(showcase.webView).getWebViewClient();
        // A cart add link is swallowed here too and starts nothing, while the bare /cart path
        // below opens the basket.
        assertTrue(client.shouldOverrideUrlLoading(showcase.webView, request(StandIns.storefront.baseUrl() + "/cart/add?id=200101")));
        assertNull(shadowOf(showcase).getNextStartedActivity());
        assertTrue(client.shouldOverrideUrlLoading(showcase.webView, request(StandIns.storefront.baseUrl() + "/cart")));
        assertEquals(CommonBasketActivity.class.getName(), shadowOf(showcase).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void scrollingSlidesTheBottomBarOutAndBackOnBothWebPages() throws Exception {
        String page = StandIns.storefront.baseUrl() + "/pages/size-guide";
        CommonShowcaseUrlActivity showcase = Robolectric.buildActivity(CommonShowcaseUrlActivity.class,
                new Intent(main, CommonShowcaseUrlActivity.class).putExtra("url", page)).setup().get();
        CommonPageFragment about = (CommonPageFragment) openRow("About us", CommonPageFragment.class);
        // Each pair is a web view and its bottom bar; both screens run the same scroll steps and
        // must react alike.
        for (Object[] screen : new Object[][]{{showcase.webView, showcase.bottomBar}, {about.webView, about.bottomBar}}) {
            android.webkit.WebView web = (android.webkit.WebView) screen[0];
            android.view.View bar = (android.view.View) screen[1];
            // Gives the page back history, the state the scroll steps below are checked in.
            shadowOf(web).setCanGoBack(true);
            web.scrollTo(0, 400);
            // Scrolling to 400 and then back to 100 is a net upward move, after which the bar must
            // be showing.
            web.scrollTo(0, 100);
            // Scrolling up on a page with history shows the bar; scrolling down slides it out, then it is
            // gone; scrolling up again slides it back in.
            assertEquals(android.view.View.VISIBLE, bar.getVisibility());
            web.scrollTo(0, 500);
            // 600 ms of looper time lets the slide-out finish, after which the bar ends GONE
            // rather than just moved.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
            assertEquals(android.view.View.GONE, bar.getVisibility());
            web.scrollTo(0, 50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
            assertEquals(android.view.View.VISIBLE, bar.getVisibility());
            // Full alpha and no vertical offset show the slide-in has completed, not merely
            // started.
            assertEquals(1f, bar.getAlpha(), 0.01f);
            assertEquals(0f, bar.getTranslationY(), 0.01f);
        }
    }

    /**
     * Looks up the drawer row by title (the last match wins), clicks it, and pumps until the
     * container holds an instance of type that differs from the fragment there before the click,
     * so reopening a row of the current page's class still waits for a fresh fragment.
     */
    private Object openRow(String title, Class<?> type) throws Exception {
        int position = -1;
        for (int i = 0; i < main.menuItems.size(); i++)
            if (main.menuItems.get(i) instanceof MenuItem && title.equals(((MenuItem) main.menuItems.get(i)).getTitle()))
                position = i;
        assertTrue("no menu row " + title, position >= 0);
        Object before = main.getSupportFragmentManager().findFragmentById(R.id.container);
        main.menuListView.performItemClick(null, position, position);
        pump(() -> type.isInstance(main.getSupportFragmentManager().findFragmentById(R.id.container))
                && main.getSupportFragmentManager().findFragmentById(R.id.container) != before);
        Object shown = main.getSupportFragmentManager().findFragmentById(R.id.container);
        assertTrue("not shown: " + title, type.isInstance(shown));
        return shown;
    }

    /**
     * A main-frame GET with a user gesture and no headers; only the URL varies between calls.
     */
    private static WebResourceRequest request(String url) {
        return new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(url); }
            public boolean isForMainFrame() { return true; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return true; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return Collections.emptyMap(); }
        };
    }

    /**
     * Polls up to 300 rounds of 50 ms looper time plus 20 ms real sleep, returning early once done
     * holds and otherwise falling through without failing.
     */
    private static void pump(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 300; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (done.getAsBoolean()) return;
            Thread.sleep(20);
        }
    }
}
