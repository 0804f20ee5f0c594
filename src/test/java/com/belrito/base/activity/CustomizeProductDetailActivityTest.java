/*
 * Checks product customization in Robolectric with the servers StandIns starts. The first test
 * chooses a size on the product detail and taps the customize row, which starts
 * CustomizeProductDetailActivity. That screen asks the backend to enable the product and then
 * loads the customizer page in its web view; calling the page's JavaScript interface adds the line
 * to the basket and opens the basket screen. The second test starts the screen directly for a
 * product the backend does not enable and expects an error dialog whose OK button closes the
 * screen.
 */
package com.belrito.base.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.belrito.BehindTheChecks;
import com.belrito.BelritoApplication;
import com.belrito.StandIns;
import com.belrito.theme1.activity.Theme1ProductDetailActivity;
import com.belrito.theme1.activity.Theme1ProductDetailActivityTest;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Collections;
import java.util.List;

import analytics.AppUtils;
import analytics.BasketUtils;
import app.R;
import io.realm.Realm;

/**
 * Customize, behind the licence checks: the backend stand-in's "zakeke" integration is
 * active and lets the Kids Dino Tee (tagged "zakeke-product-tag" in the Storefront stand-in) be
 * customized; once a size is chosen, the detail screen's customize row opens the customize screen, the backend's enable
 * answer opens the customizer page, and the page's line goes into the basket.
 */
@RunWith(RobolectricTestRunner.class)
public class CustomizeProductDetailActivityTest {
    /**
     * This is the product that the detail test opens and that storeProducts saves before each
     * test.
     */
    static final String DINO_TEE = "gid://shopify/Product/2006";
    BehindTheChecks.Booted booted;

    @BeforeClass
    public static void standIns() throws Exception {
        StandIns.start();
    }

    @Before
    public void boot() throws Exception {
        // Each test boots anew, so basket contents and screens from the other test do not carry
        // over.
        booted = BehindTheChecks.boot();
        BehindTheChecks.storeProducts(DINO_TEE);
    }

    @Test
    public void customizeRowOpensTheCustomizerWhoseLineGoesIntoTheBasket() throws Exception {
        Theme1ProductDetailActivity detail = BehindTheChecks.openProduct(booted.activity, DINO_TEE);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300)); // the option rows come 200 ms later
        // Choosing a size is what makes the customize row appear, as the next assertion checks.
        Theme1ProductDetailActivityTest.choose(detail, "3T");
        assertEquals(View.VISIBLE, detail.findViewById(R.id.customizeLy).getVisibility());

        detail.findViewById(R.id.customizeLy).performClick();
        // The tap is only recorded by Robolectric, and its intent is used to build the customize
        // screen with the same extras.
        Intent open = shadowOf(detail).getNextStartedActivity();
        assertEquals(CustomizeProductDetailActivity.class.getName(), open.getComponent().getClassName());
        CustomizeProductDetailActivity customize = Robolectric.buildActivity(CustomizeProductDetailActivity.class, open).setup().get();
        // The page is loaded only after the backend's enable answer, so this waits for a loaded
        // URL instead of reading it at once.
        CommonLoginActivityTest.await(() -> shadowOf(customize.webView).getLastLoadedUrl() != null);
        // The variant in the URL is the one the chosen size selected, and it is the same variant
        // that later ends up in the basket.
        assertEquals(StandIns.storefront.baseUrl() + "/products/kids-dino-tee?variant=200602", shadowOf(customize.webView).getLastLoadedUrl());
        List<backend.BackendServer.Received> enabled = StandIns.backend.received("/api/integration/mobileZakekeEnableById");
        // Only the latest enable request is checked, because the request log is shared across
        // tests; its body must name product 2006.
        assertTrue(enabled.get(enabled.size() - 1).body.contains("2006"));

        // the customizer page hands over the designed line
        ((CustomizeProductDetailActivity.ProductListener) shadowOf(customize.webView).getJavascriptInterface("customizer")).addToCart("2006", "200602");
        Intent basket = BehindTheChecks.awaitStartedActivity(customize);
        assertNotNull(basket);
        assertEquals(CommonBasketActivity.class.getName(), basket.getComponent().getClassName());
        // The comparison with singletonMap means the basket holds exactly this variant with
        // quantity 1 and nothing else.
        assertEquals(Collections.singletonMap("gid://shopify/ProductVariant/200602", 1), BelritoApplication.instance.basketItems);
        // Adding the line also closes the customize screen.
        assertTrue(customize.isFinishing());
    }

    @Test
    public void aProductTheBackendDoesNotEnableShowsAnErrorAndOkClosesTheScreen() throws Exception {
        // This skips the detail screen and passes the product and variant extras directly, for
        // product 2001, which the backend does not enable.
        Intent open = new Intent(booted.activity, CustomizeProductDetailActivity.class).putExtra("productId", "2001").putExtra("chooseVariant", "gid://shopify/ProductVariant/200101");
        CustomizeProductDetailActivity customize = Robolectric.buildActivity(CustomizeProductDetailActivity.class, open).setup().get();
        // Waits until some dialog other than the progress dialog is the latest one, which is the
        // error shown after the refusal.
        CommonLoginActivityTest.await(() -> ShadowDialog.getLatestDialog() != customize.progressDialog);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(customize.getString(R.string.ann_error_has_occured), ((TextView) dialog.findViewById(R.id.dialogMessageTv)).getText().toString());
        // After the refusal the web view has loaded no page at all.
        assertNull(shadowOf(customize.webView).getLastLoadedUrl());
        dialog.findViewById(R.id.dialogPositiveBtn).performClick();
        // The screen is only checked for closing after the main looper has run 600 ms past the OK
        // tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertTrue(customize.isFinishing());
    }
}
