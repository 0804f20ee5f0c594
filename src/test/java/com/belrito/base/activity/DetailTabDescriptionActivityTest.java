/*
 * Checks the product's tab pages in Robolectric with the servers StandIns starts. A product opened
 * from a list shows a row per tab, and tapping a row starts DetailTabDescriptionActivity, which
 * shows the page's HTML through loadDataWithBaseURL. The tap helper then sends store links to that
 * screen's WebViewClient as a user would. Each link should open the matching product, category or
 * sign-up screen, with a product that is not stored first fetched by its handle.
 */
package com.belrito.base.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.TextView;

import com.belrito.BehindTheChecks;
import com.belrito.StandIns;
import com.belrito.theme1.activity.Theme1ProductDetailActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.Collections;
import java.util.Map;

import analytics.AppUtils;
import analytics.BasketUtils;
import app.R;
import io.realm.Realm;

/**
 * Product tab pages, behind the licence checks: the backend stand-in's theme turns the
 * product tabs on (page tabs 5004 and 5002, the page the product's metafield custom.size_chart names,
 * and page 5005 through the product's tag "Help__tab:5005"); a product opened from a list shows a
 * row per tab, and
 * a row opens the tab's page from the Storefront stand-in, whose store links open the app's screens.
 */
@RunWith(RobolectricTestRunner.class)
public class DetailTabDescriptionActivityTest {
    /**
     * Set anew before each test; its activity is the screen the product detail is opened from.
     */
    BehindTheChecks.Booted booted;

    @BeforeClass
    public static void standIns() throws Exception {
        StandIns.start();
    }

    @Before
    public void boot() throws Exception {
        booted = BehindTheChecks.boot();
        BehindTheChecks.storeProducts("gid://shopify/Product/2001");
    }

    /**
     * Walks the view tree depth first and returns the first TextView whose whole text equals text,
     * or null when there is none.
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

    static boolean tap(DetailTabDescriptionActivity tab, String url) {
        // Builds a main-frame GET request with a user gesture, the kind a tap on a link would
        // produce.
        WebResourceRequest request = new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(url); }
            public boolean isForMainFrame() { return true; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return true; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return Collections.emptyMap(); }
        };
        // Returns true when the client handles the link itself and stops the web view from loading
        // it.
        return shadowOf(tab.webView).getWebViewClient().shouldOverrideUrlLoading(tab.webView, request);
    }

    @Test
    public void productTabOpensItsPageAndRoutesStoreLinks() throws Exception {
        Theme1ProductDetailActivity detail = BehindTheChecks.openProduct(booted.activity, "gid://shopify/Product/2001");
        View tabs = detail.findViewById(R.id.product_info_tabs);
        // The tab rows arrive after the detail opens, so this waits for the last expected title
        // before the other rows are checked.
        CommonLoginActivityTest.await(() -> find(tabs, "FAQ") != null);
        assertNotNull("the configured tab title", find(tabs, "Shipping"));
        assertNotNull("the page title when the tab has none", find(tabs, "FAQ"));
        assertNotNull("the page the product's metafield custom.size_chart names", find(tabs, "Size Guide"));
        find(tabs, "Help").performClick(); // the tab the product's tag "Help__tab:5005" names
        // The Help tap's recorded intent is used to build the tab screen, so the title and page
        // come from its extras.
        DetailTabDescriptionActivity help = Robolectric.buildActivity(DetailTabDescriptionActivity.class, shadowOf(detail).getNextStartedActivity()).setup().get();
        assertEquals("Help", ((TextView) help.findViewById(R.id.titleView)).getText().toString());
        // The page is shown from HTML data through loadDataWithBaseURL, not by loading a URL, so
        // the data is what gets checked.
        assertTrue(shadowOf(help.webView).getLastLoadDataWithBaseURL().data.contains("Email us at hello@belrito.example."));

        find(tabs, "Shipping").performClick();
        // getNextStartedActivity removes each intent it returns, so this one is the Shipping
        // tap's, not the Help tap's.
        Intent open = shadowOf(detail).getNextStartedActivity();
        DetailTabDescriptionActivity tab = Robolectric.buildActivity(DetailTabDescriptionActivity.class, open).setup().get();
        assertEquals("Shipping", ((TextView) tab.findViewById(R.id.titleView)).getText().toString());
        assertTrue(shadowOf(tab.webView).getLastLoadDataWithBaseURL().data.contains("Free shipping on orders over $75."));

        // The store links below are tapped only after a user has logged in.
        CommonLoginActivity login = CommonLoginActivityTest.logIn("jane@example.com", "Passw0rd!");
        CommonLoginActivityTest.await(login::isFinishing);
        // A product not stored (the local products are dropped) is fetched by its handle, then opened.
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        // All stored Product rows are deleted, so the product link can't be resolved locally.
        realm.delete(model.Product.class);
        realm.commitTransaction();
        assertTrue(tap(tab, "https://shop.example/products/rain-parka"));
        // The loading view is visible while the product is fetched by its handle.
        assertEquals(View.VISIBLE, tab.loadingView.getVisibility());
        CommonLoginActivityTest.await(() -> shadowOf(tab).peekNextStartedActivity() != null);
        Intent product = shadowOf(tab).getNextStartedActivity();
        assertEquals(Theme1ProductDetailActivity.class.getName(), product.getComponent().getClassName());
        // The product id comes from the fetch by handle, because nothing local matched.
        assertEquals("gid://shopify/Product/2020", product.getStringExtra("productId"));
        // The loading view is hidden again once the fetched product's screen has been started.
        assertEquals(View.GONE, tab.loadingView.getVisibility());

        assertTrue(tap(tab, "https://shop.example/collections/shoes"));
        CommonLoginActivityTest.await(() -> shadowOf(tab).peekNextStartedActivity() != null);
        Intent category = shadowOf(tab).getNextStartedActivity();
        assertEquals(CommonCategoryActivity.class.getName(), category.getComponent().getClassName());
        // The collection handle "shoes" resolves to collection 1003, which is passed as
        // categoryId.
        assertEquals("gid://shopify/Collection/1003", category.getStringExtra("categoryId"));

        assertTrue(tap(tab, "https://shop.example/account/register"));
        // Sign-up is started for a result, so it is read from the for-result queue and not the
        // plain one.
        assertEquals(CommonSignUpActivity.class.getName(), shadowOf(tab).getNextStartedActivityForResult().intent.getComponent().getClassName());
    }
}
