package com.belrito.base.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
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


import analytics.AppUtils;
import analytics.BasketUtils;
import app.R;
import io.realm.Realm;

/**
 * Size chart, behind the licence checks: the backend stand-in's "sizechart" integration
 * names a chart whose page is the Storefront stand-in's size guide; a product with options shows
 * the chart row, and the row opens the size guide screen on that page.
 */
@RunWith(RobolectricTestRunner.class)
public class SizeGuideActivityTest {
    /**
     * A fresh boot for each test, past the licence checks; its activity opens the product.
     */
    BehindTheChecks.Booted booted;

    @BeforeClass
    public static void standIns() throws Exception {
        StandIns.start();
    }

    @Before
    public void boot() throws Exception {
        booted = BehindTheChecks.boot();
        // The product must be stored before openProduct can show it.
        BehindTheChecks.storeProducts("gid://shopify/Product/2001");
    }

    @Test
    public void sizeChartRowOpensTheSizeGuidePage() throws Exception {
        Theme1ProductDetailActivity detail = BehindTheChecks.openProduct(booted.activity, "gid://shopify/Product/2001");
        // The chart row shows only after the integration has loaded asynchronously, so the test
        // waits for it.
        CommonLoginActivityTest.await(() -> detail.findViewById(R.id.sizeChartLy).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, detail.findViewById(R.id.sizeChartLy).getVisibility());
        assertEquals("Size chart", ((TextView) detail.findViewById(R.id.sizeChartTv)).getText().toString());

        detail.findViewById(R.id.sizeChartLy).performClick();
        Intent open = shadowOf(detail).getNextStartedActivity();
        SizeGuideActivity guide = Robolectric.buildActivity(SizeGuideActivity.class, open).setup().get();
        assertEquals("Size chart", ((TextView) guide.findViewById(R.id.titleView)).getText().toString());
        String url = shadowOf(guide.webView).getLastLoadedUrl();
        assertTrue(url, url.startsWith("http://127.0.0.1:") && url.endsWith("/pages/size-guide"));
        // The page the stand-in serves there is the store's size guide.
        String page = new String(new java.net.URL(url).openStream().readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
        // Fetching the page proves the URL serves the size chart, not just that a load was issued.
        assertTrue(page, page.contains("<td>M</td><td>96-104</td>"));

        guide.findViewById(R.id.backButton).performClick();
        assertTrue(guide.isFinishing());
    }
}
