/*
 * Turns on barcode scanning in the Realm app settings, starts Theme1MainActivity and waits for the
 * CommonShowcaseFragment in its container. It clicks the barcode button in the showcase's first
 * row and answers the capture request with a scanned SKU. It then follows the resulting intent
 * into IntegrationSearchFilterActivity and polls until the search result fragment lists the single
 * matching product.
 */
package com.belrito.base.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.belrito.BehindTheChecks;
import com.belrito.StandIns;
import com.belrito.base.activity.CaptureActivityPortrait;
import com.belrito.base.activity.IntegrationSearchFilterActivity;
import com.belrito.theme1.activity.Theme1MainActivity;
import com.belrito.theme1.fragment.Theme1CategoryFragment;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import analytics.BasketUtils;
import app.R;
import io.realm.Realm;

/**
 * Behind the licence checks: the home search bar's barcode button starts the capture
 * screen; the scanned code (a variant's SKU label) opens the product search for it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h4000dp")
public class CommonShowcaseFragmentTest {
    @BeforeClass
    public static void standIns() throws Exception {
        StandIns.start();
    }

    @Test
    public void aBarcodeScannedFromTheHomeSearchBarOpensTheSearchForIt() throws Exception {
        // The flag is written after boot() and before the activity is built, so the home screen
        // sees it when it is set up.
        Intent startPage = BehindTheChecks.boot().startPage;
        Realm realm = Realm.getDefaultInstance();
        // Realm writes must happen inside a transaction; committing makes the change visible to
        // later reads on the same instance.
        realm.beginTransaction();
        BasketUtils.getAppSettings(realm).barcodeEnabled = true;
        realm.commitTransaction();
        Theme1MainActivity home = Robolectric.buildActivity(Theme1MainActivity.class, startPage).setup().get();
        // Up to 50 rounds of 20 ms looper time for the showcase to land in the container; if it
        // never does, the lines below fail on a null fragment.
        for (int i = 0; i < 50 && !(home.getSupportFragmentManager().findFragmentById(R.id.container) instanceof CommonShowcaseFragment); i++)
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
        CommonShowcaseFragment showcase = (CommonShowcaseFragment) home.getSupportFragmentManager().findFragmentById(R.id.container);
        // The search bar is expected as the recycler's first child, and its barcode icon must be
        // visible before it can be tapped.
        View barcode = showcase.showcaseRecycler.getChildAt(0).findViewById(R.id.barcodeIv);
        assertEquals(View.VISIBLE, barcode.getVisibility());

        barcode.performClick();
        ShadowActivity.IntentForResult capture = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(CaptureActivityPortrait.class.getName(), capture.intent.getComponent().getClassName());
        // Delivers the capture screen's result as a successful scan, with the SKU under
        // CaptureActivityPortrait.SCAN_RESULT.
        shadowOf(home).receiveResult(capture.intent, Activity.RESULT_OK, new Intent().putExtra(CaptureActivityPortrait.SCAN_RESULT, "CLASSIC-COTT-WHITE-S"));
        Intent search = BehindTheChecks.awaitStartedActivity(home);
        assertEquals(IntegrationSearchFilterActivity.class.getName(), search.getComponent().getClassName());

        // The search intent is really started so its query runs and its result fragment can be
        // checked.
        IntegrationSearchFilterActivity screen = Robolectric.buildActivity(IntegrationSearchFilterActivity.class, search).setup().get();
        Theme1CategoryFragment[] list = new Theme1CategoryFragment[1];
        // Up to 300 rounds, each sleeping 20 ms for background work and then idling the main
        // looper, until the result container holds a Theme1CategoryFragment with a non-empty
        // product list.
        for (int i = 0; i < 300 && (list[0] == null || list[0].getProductList() == null || list[0].getProductList().isEmpty()); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            if (screen.getSupportFragmentManager().findFragmentById(R.id.searchResultContainer) instanceof Theme1CategoryFragment)
                list[0] = (Theme1CategoryFragment) screen.getSupportFragmentManager().findFragmentById(R.id.searchResultContainer);
        }
        assertEquals("CLASSIC-COTT-WHITE-S", screen.searchQuery);
        assertTrue("no search result", list[0] != null && list[0].getProductList() != null);
        // Exactly one product must match the SKU, the tee whose variant carries that label.
        assertEquals(1, list[0].getProductList().size());
        assertEquals("Classic Cotton Tee", list[0].getProductList().get(0).getTitle());
    }
}
