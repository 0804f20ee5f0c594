/*
 * Checks the round trip between the product page's photo pager and the full-screen photo viewer.
 * The test opens a stored product and taps the photo at position 1. It builds the viewer from the
 * intent that tap started, moves the viewer to position 2 and backs out. It then delivers the
 * viewer's result to the product page, whose pager must end on position 2. The page helper is
 * shared with ProductVideoTest.
 */
package com.belrito.theme1.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.belrito.BehindTheChecks;
import com.belrito.StandIns;
import com.belrito.base.activity.CommonShowPhotoActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;

import analytics.AppUtils;
import analytics.BasketUtils;
import app.R;
import io.realm.Realm;

/**
 * Photo viewer behind the checks: a tap on a product page's photo opens the full-screen
 * viewer at that photo; the photo last shown there is where the product page's pager goes back to.
 */
@RunWith(RobolectricTestRunner.class)
public class ProductPhotoViewerTest {
    /**
     * The test expects this product to have exactly three photos in its pager.
     */
    static final String TEE = "gid://shopify/Product/2001";

    @BeforeClass
    public static void standIns() throws Exception {
        StandIns.start();
    }

    @Test
    public void photoTapOpensTheViewerAndTheLastPhotoShownComesBack() throws Exception {
        BehindTheChecks.Booted booted = BehindTheChecks.boot();
        BehindTheChecks.storeProducts(TEE);
        Theme1ProductDetailActivity detail = BehindTheChecks.openProduct(booted.activity, TEE);
        // Fifteen settles of 20 ms, about 300 ms in all, let the page's delayed setup run before
        // the pager is read.
        for (int i = 0; i < 15; i++)
            BehindTheChecks.settle(20);
        assertEquals(3, detail.imagePager.getAdapter().getCount());
        // Moving without animation makes page 1 current after a single settle.
        detail.imagePager.setCurrentItem(1, false);
        BehindTheChecks.settle(20);
        View page = page(detail.imagePager, 1);
        page.findViewById(R.id.media_image).performClick();

        ShadowActivity.IntentForResult viewerIntent = shadowOf(detail).getNextStartedActivityForResult();
        assertEquals(CommonShowPhotoActivity.class.getName(), viewerIntent.intent.getComponent().getClassName());
        // The viewer's result comes back under this request code.
        assertEquals(1, viewerIntent.requestCode);
        CommonShowPhotoActivity viewer = Robolectric.buildActivity(CommonShowPhotoActivity.class, viewerIntent.intent).setup().get();
        assertEquals(1, viewer.photoPager.getCurrentItem());
        viewer.photoPager.setCurrentItem(2, false);
        // Back, not a close button, is the path that must set RESULT_OK and put the last shown
        // position in the result.
        viewer.onBackPressed();
        assertTrue(viewer.isFinishing());
        Intent result = shadowOf(viewer).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(viewer).getResultCode());

        // Hands the viewer's own result intent to the product page, as the framework does when the
        // viewer finishes.
        shadowOf(detail).receiveResult(viewerIntent.intent, Activity.RESULT_OK, result);
        // Settling 150 ms gives the 100 ms post time to run.
        BehindTheChecks.settle(150); // the page change is posted 100 ms later
        assertEquals(2, detail.imagePager.getCurrentItem());
    }

    /** The pager's page view at the position (ViewPager keeps it in its layout params). */
    static View page(androidx.viewpager.widget.ViewPager pager, int position) throws Exception {
        // The page position is a private field of ViewPager.LayoutParams, so it is read by
        // reflection. The child index and the page position need not match.
        java.lang.reflect.Field f = androidx.viewpager.widget.ViewPager.LayoutParams.class.getDeclaredField("position");
        f.setAccessible(true);
        // Only pages attached as pager children are searched, so only a position the pager has
        // laid out can be found.
        for (int i = 0; i < pager.getChildCount(); i++)
            if (f.getInt(pager.getChildAt(i).getLayoutParams()) == position)
                return pager.getChildAt(i);
        // Fails the test with the missing position instead of returning null.
        throw new AssertionError("no page " + position);
    }
}
