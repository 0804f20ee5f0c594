package com.belrito.base.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;

import com.belrito.BehindTheChecks;
import com.belrito.BelritoApplication;
import com.belrito.StandIns;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.LinkedHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.R;

/**
 * Web checkout, behind the licence checks: the basket's checkout button opens the
 * stand-in's checkout page in CommonWebCheckoutActivity; paying there places the order, and the
 * web view client ends the checkout (success dialog, basket cleared, start page with from=order).
 */
@RunWith(RobolectricTestRunner.class)
public class CommonWebCheckoutActivityTest {
    @BeforeClass
    public static void standIns() throws Exception {
        StandIns.start();
    }

    @Before
    public void boot() throws Exception {
        bootWithTwoTees();
    }

    /** Behind the checks, with two "Black / M" tees in the basket. */
    static void bootWithTwoTees() throws Exception {
        // The order matters: boot first, then store the product, then fill the basket, since the
        // basket line refers to that product's variant.
        BehindTheChecks.boot();
        BehindTheChecks.storeProducts("gid://shopify/Product/2001");
        LinkedHashMap<String, Integer> items = new LinkedHashMap<>();
        items.put(CommonBasketActivityTest.TEE_BLACK_M, 2);
        BelritoApplication.instance.addToBasket(items, true);
    }

    /** The basket's checkout button and a payment option, as the user taps them: the web checkout opens on the checkout's page. */
    static CommonWebCheckoutActivity openWebCheckout() throws Exception {
        CommonBasketActivity basket = CommonBasketActivityTest.open();
        CommonBasketActivityTest.checkout(basket);
        Intent next = BehindTheChecks.awaitStartedActivity(basket);
        assertNotNull(next);
        assertEquals(CommonWebCheckoutActivity.class.getName(), next.getComponent().getClassName());
        CommonWebCheckoutActivity web = Robolectric.buildActivity(CommonWebCheckoutActivity.class, next).setup().get();
        String url = shadowOf(web.webView).getLastLoadedUrl();
        assertTrue(url, url.matches("http://127\\.0\\.0\\.1:\\d+/checkouts/\\d+\\?key=\\w+"));
        assertEquals(BelritoApplication.instance.checkout.getWebUrl(), url);
        return web;
    }

    /**
     * The view tree is searched depth first for a TextView whose text is exactly the given string.
     */
    static boolean find(android.view.View v, String text) {
        if (v instanceof android.widget.TextView && text.contentEquals(((android.widget.TextView) v).getText()))
            return true;
        for (int i = 0; v instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) v).getChildCount(); i++)
            if (find(((android.view.ViewGroup) v).getChildAt(i), text))
                return true;
        return false;
    }

    static String get(String url) throws Exception {
        // try-with-resources closes the connection's stream even when reading fails.
        try (InputStream in = new URL(url).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** Pays on the checkout page as its browser would: follows the page's pay link; the thank-you page's URL. */
    static String pay(String checkoutUrl) throws Exception {
        // The pattern needs id="pay" to come directly before href. An anchor with its attributes
        // in another order won't match.
        Matcher pay = Pattern.compile("id=\"pay\" href=\"([^\"]+)\"").matcher(get(checkoutUrl));
        assertTrue(pay.find());
        // The href is resolved against the checkout URL, so a relative pay link still reaches the
        // same server.
        String thankYou = new URL(new URL(checkoutUrl), pay.group(1)).toString();
        assertTrue(get(thankYou).contains("Thank you"));
        return thankYou;
    }

    /** The order success dialog ends the checkout: OK closes the web checkout and opens the start page with from=order. */
    static void assertOrderFinished(CommonWebCheckoutActivity web, Dialog before) throws Exception {
        // The wait is for a dialog other than the one noted before paying, up to 200 rounds.
        // Otherwise a dialog left from earlier would pass.
        for (int i = 0; i < 200 && ShadowDialog.getLatestDialog() == before; i++)
            BehindTheChecks.settle(30);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog != before && dialog.isShowing());
        assertTrue(find(dialog.getWindow().getDecorView(), web.getString(R.string.checkout_alert_message_order_succes)));
        // The basket is cleared and the checkout dropped by the time the dialog shows, before OK
        // is tapped.
        assertTrue(BelritoApplication.instance.basketItems.isEmpty());
        assertNull(BelritoApplication.instance.checkout);
        dialog.findViewById(R.id.dialogPositiveBtn).performClick();
        Intent start = BehindTheChecks.awaitStartedActivity(web);
        assertNotNull(start);
        assertEquals("order", start.getStringExtra("from"));
        assertEquals(analytics.AppUtils.getActivityClass(analytics.AppUtils.getMainScreenName(), true).getName(), start.getComponent().getClassName());
        assertTrue(web.isFinishing());
    }

    @Test
    public void payingOnTheWebCheckoutPlacesTheOrder() throws Exception {
        CommonWebCheckoutActivity web = openWebCheckout();
        // This is noted before paying so that assertOrderFinished can tell the success dialog from
        // any older one.
        Dialog before = ShadowDialog.getLatestDialog();
        String thankYou = pay(shadowOf(web.webView).getLastLoadedUrl());
        // The page-finished callback is called by hand with the thank-you URL, since the web view
        // under Robolectric loads no pages.
        web.webViewClient.onPageFinished(web.webView, thankYou);
        assertOrderFinished(web, before);
    }

    /** Off the thank-you page, each loaded page asks the stand-in whether the checkout is complete: only a paid one ends it. */
    @Test
    public void completionIsFoundByAskingTheCheckout() throws Exception {
        CommonWebCheckoutActivity web = openWebCheckout();
        Dialog before = ShadowDialog.getLatestDialog();
        String page = shadowOf(web.webView).getLastLoadedUrl();
        web.webViewClient.onPageFinished(web.webView, page);
        // A fixed wait with no exit condition: proving that no dialog appears needs the full time
        // to pass.
        for (int i = 0; i < 100; i++)
            BehindTheChecks.settle(30);
        assertTrue(ShadowDialog.getLatestDialog() == before);
        // The basket is left as it was (two tees) while the checkout is unpaid.
        assertEquals(Integer.valueOf(2), BelritoApplication.instance.basketItems.get(CommonBasketActivityTest.TEE_BLACK_M));

        pay(page);
        // The same checkout URL as before, not the thank-you page. The end must come from the
        // checkout's paid state alone.
        web.webViewClient.onPageFinished(web.webView, page);
        assertOrderFinished(web, before);
    }
}
