package com.belrito.base.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.belrito.BehindTheChecks;
import com.belrito.BelritoApplication;
import com.belrito.StandIns;
import com.belrito.base.adapter.LocalPickUpAdapter;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import analytics.AppUtils;

/**
 * Local pick-up, behind the licence checks, with pick-up on in the backend's checkout
 * settings and a basket: the checkout's address list (ActivityActionRunnable 2) offers shipping /
 * pick-up tabs, loads the checkout page off-screen and lists the shop's pick-up locations from the
 * delivery options.
 */
@RunWith(RobolectricTestRunner.class)
public class CommonChooseAdressPickUpTest {
    @BeforeClass
    public static void standIns() throws Exception {
        StandIns.start();
    }

    static JsonObject checkoutConfig() {
        return StandIns.backend.app().getAsJsonObject("initialData").getAsJsonObject("applicationConfig").getAsJsonObject("checkoutConfig");
    }

    @Before
    public void bootWithPickUpAndABasket() throws Exception {
        checkoutConfig().addProperty("pickUpEnabled", true);
        CommonWebCheckoutActivityTest.bootWithTwoTees();
        CommonBasketActivityTest.open();
        // Polls up to 300 times, settling 20 each time, until the application holds a checkout; if
        // none arrives the loop just ends and later assertions fail.
        for (int i = 0; i < 300 && BelritoApplication.instance.checkout == null; i++)
            BehindTheChecks.settle(20);
        // Drops the boot's requests so that the delivery_options check below sees only requests
        // made by the screen under test.
        StandIns.backend.clearReceived();
    }

    @After
    public void pickUpOff() {
        checkoutConfig().addProperty("pickUpEnabled", false);
    }

    /**
     * The "from" extra selects the entry point; setup takes the activity through create, start and
     * resume.
     */
    static CommonChooseAdressActivity open(String from) {
        return Robolectric.buildActivity(CommonChooseAdressActivity.class,
                new Intent(org.robolectric.RuntimeEnvironment.getApplication(), CommonChooseAdressActivity.class).putExtra("from", from)).setup().get();
    }

    @Test
    public void thePickUpTabListsTheShopsLocationsAndOneIsChosen() throws Exception {
        CommonChooseAdressActivity list = open("checkout");
        assertEquals(View.VISIBLE, list.pickupAndShippingRoot.getVisibility());
        assertEquals(View.VISIBLE, list.scrollView.getVisibility());
        String page = shadowOf(list.webView).getLastLoadedUrl();
        // The hidden page is the checkout's web URL with the contact-information step appended.
        assertEquals(BelritoApplication.instance.checkout.getWebUrl() + "&step=contact_information", page);

        list.pickUpSectionRoot.performClick();
        assertEquals(View.GONE, list.scrollView.getVisibility());
        assertEquals(View.VISIBLE, list.pickUpListRoot.getVisibility());
        // Choosing pick-up records tab 1 on the application instance.
        assertEquals(1, BelritoApplication.instance.selectedShippingTab);

        // the hidden page's contact step: its pick-up option is clicked; once it has answered, the list shows
        shadowOf(list.webView).getWebViewClient().onPageFinished(list.webView, page);
        // Robolectric only records the script instead of running it, so its callback is fed "null"
        // by hand as the page's answer.
        assertEquals("document.querySelector(\"#checkout_id_delivery-pickup\").click()", shadowOf(list.webView).getLastEvaluatedJavascript());
        shadowOf(list.webView).getLastEvaluatedJavascriptCallback().onReceiveValue("null");
        // Runs the main-looper tasks that the callback posted, which is when the list becomes
        // visible.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, list.pickUpListRv.getVisibility());

        LocalPickUpAdapter adapter = (LocalPickUpAdapter) list.pickUpListRv.getAdapter();
        // The locations come from the delivery-options request asynchronously, so the adapter is
        // polled the same way as the checkout.
        for (int i = 0; i < 300 && adapter.getItemCount() == 0; i++)
            BehindTheChecks.settle(20);
        assertEquals(2, adapter.getItemCount());
        assertEquals("SoHo store", adapter.locations.get(0).getName());
        // After loading, the first location in the list is already the selected one.
        assertEquals("pickup-soho", AppUtils.getSelectedPickupLocationId());
        assertTrue(StandIns.backend.received().stream().anyMatch(r -> r.path.equals("/api/checkouts/"
                + AppUtils.checkoutToken(BelritoApplication.instance.checkout.getId()) + "/delivery_options.json")));

        // Measure and layout make the RecyclerView create its child views; without them
        // getChildAt(1) would return null.
        list.pickUpListRv.measure(0, 0);
        list.pickUpListRv.layout(0, 0, 1000, 2000);
        list.pickUpListRv.getChildAt(1).performClick();
        assertEquals("pickup-brooklyn", AppUtils.getSelectedPickupLocationId());

        list.nextBtn.performClick();
        Intent next = shadowOf(list).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(CommonCheckoutActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("address", next.getStringExtra("from"));
    }

    /** From the summary or the account's address book the list has no tabs, no hidden page and asks for no locations. */
    @Test
    public void fromTheSummaryOrTheAccountThereIsNoPickUpTab() throws Exception {
        for (String from : new String[]{"review", "MY_ACCOUNT"}) {
            CommonChooseAdressActivity list = open(from);
            // Gives any asynchronous request time to be sent before the request log is checked
            // below.
            BehindTheChecks.settle(200);
            assertEquals(from, View.GONE, list.pickupAndShippingRoot.getVisibility());
            assertEquals(from, View.GONE, list.tabBar.getVisibility());
            assertEquals(from, View.GONE, list.nextBtn.getVisibility());
            // These entry points never create the web view.
            assertNull(from, list.webView);
        }
        assertTrue(StandIns.backend.received().stream().noneMatch(r -> r.path.endsWith("/delivery_options.json")));
    }
}
