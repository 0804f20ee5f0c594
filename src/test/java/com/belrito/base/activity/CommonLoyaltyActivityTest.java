/*
 * Tests the Rewards row and the LoyaltyLion page. For a signed-in customer, the drawer's LOYALTY
 * row is expected to start CommonLoyaltyActivity, whose fragment loads HTML built from the
 * backend's loyaltylion init answer. For a guest the page is loaded as soon as the screen is set
 * up. request builds a minimal WebResourceRequest so the WebViewClient's link handling can be
 * called directly, and its register and login links must start the app's sign-up and login
 * screens.
 */
package com.belrito.base.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.webkit.WebResourceRequest;
import android.webkit.WebViewClient;

import com.belrito.BehindTheChecks;
import com.belrito.StandIns;
import com.belrito.base.fragment.loyalty.LoyaltyLionFragment;
import com.belrito.theme1.activity.Theme1MainActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

import java.util.Collections;
import java.util.Map;

import analytics.AppUtils;
import app.R;
import model.MenuItem;

/** The Rewards row opens the LoyaltyLion page for the signed-in customer, a guest's at once; its login and register links open the app's screens. */
@RunWith(RobolectricTestRunner.class)
public class CommonLoyaltyActivityTest {

    @BeforeClass
    public static void standIns() throws Exception {
        StandIns.start();
    }

    @Test
    public void theRewardsRowLoadsTheProvidersPageAndItsAccountLinksOpenTheAppsScreens() throws Exception {
        // Boots and signs out first, so the login below starts from a guest.
        Intent startPage = BehindTheChecks.boot().startPage;
        AppUtils.signOut();
        CommonLoginActivity login = CommonLoginActivityTest.logIn("jane@example.com", "Passw0rd!");
        CommonLoginActivityTest.await(login::isFinishing);
        Theme1MainActivity main = Robolectric.buildActivity(Theme1MainActivity.class, startPage).setup().get();
        // Stays -1 if no LOYALTY row exists; with several, the last one is used.
        int position = -1;
        for (int i = 0; i < main.menuItems.size(); i++)
            if (main.menuItems.get(i) instanceof MenuItem && "LOYALTY".equals(((MenuItem) main.menuItems.get(i)).getType()))
                position = i;
        main.menuListView.performItemClick(null, position, position);
        // Advances the looper past menuClickDelay plus 50 ms, since the row's click is handled
        // after that delay.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(main.menuClickDelay + 50));
        Intent open = BehindTheChecks.awaitStartedActivity(main, 300);
        assertNotNull("the rewards row opened nothing", open);
        assertEquals(CommonLoyaltyActivity.class.getName(), open.getComponent().getClassName());

        CommonLoyaltyActivity loyalty = Robolectric.buildActivity(CommonLoyaltyActivity.class, open).setup().get();
        LoyaltyLionFragment page = (LoyaltyLionFragment) loyalty.getSupportFragmentManager().findFragmentById(R.id.container);
        // The page is loaded asynchronously after the init request, so the WebView is polled until
        // a loadDataWithBaseURL call is recorded.
        CommonLoginActivityTest.await(() -> shadowOf(page.webView).getLastLoadDataWithBaseURL() != null);
        ShadowWebView.LoadDataWithBaseURL loaded = shadowOf(page.webView).getLastLoadDataWithBaseURL();
        assertNotNull("no rewards page was loaded", loaded);
        // the page carries the credentials the backend's init gave for the signed-in customer
        assertTrue(loaded.data, loaded.data.contains("loyaltylion-token-demo") && loaded.data.contains("jane@example.com"));
        java.util.List<backend.BackendServer.Received> init = StandIns.backend.received("/api/integration/loyalty/loyaltylion/init");
        // The last recorded init must carry the Realm customer's id, so the page was requested for
        // the signed-in customer.
        assertEquals(analytics.BasketUtils.getCustomer(io.realm.Realm.getDefaultInstance()).getId(), init.get(init.size() - 1).json().getAsJsonObject().get("customerId").getAsString());

        WebViewClient client = shadowOf(page.webView).getWebViewClient();
        // true means the app handles the link itself rather than letting the WebView load it, and
        // it starts sign-up for a result.
        assertTrue(client.shouldOverrideUrlLoading(page.webView, request("https://shop.example/account/register")));
        assertEquals(CommonSignUpActivity.class.getName(), shadowOf(loyalty).getNextStartedActivityForResult().intent.getComponent().getClassName());
    }

    /** A guest's Rewards page shows at once (the init answers only for a customer) and its log-in link opens the login. */
    @Test
    public void aGuestsRewardsPageShowsAndItsLogInLinkOpensTheLogin() throws Exception {
        BehindTheChecks.boot();
        AppUtils.signOut();
        // Built with no intent and with no customer signed in.
        CommonLoyaltyActivity loyalty = Robolectric.buildActivity(CommonLoyaltyActivity.class).setup().get();
        LoyaltyLionFragment page = (LoyaltyLionFragment) loyalty.getSupportFragmentManager().findFragmentById(R.id.container);
        // Checked straight after setup with no polling, so a guest's page must already be loaded.
        assertNotNull("no rewards page was loaded", shadowOf(page.webView).getLastLoadDataWithBaseURL());
        assertTrue(shadowOf(page.webView).getWebViewClient().shouldOverrideUrlLoading(page.webView, request("https://shop.example/account/login")));
        Intent toLogin = shadowOf(loyalty).getNextStartedActivityForResult().intent;
        assertEquals(CommonLoginActivity.class.getName(), toLogin.getComponent().getClassName());
        // The "from" extra tells the login it was opened from the rewards page.
        assertEquals("loyalty", toLogin.getStringExtra("from"));
    }

    private static WebResourceRequest request(String url) {
        // Only the URL varies; each request is a GET in the main frame with a gesture, not a
        // redirect, and with no headers.
        return new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(url); }
            public boolean isForMainFrame() { return true; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return true; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return Collections.emptyMap(); }
        };
    }
}
