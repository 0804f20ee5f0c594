package com.belrito.base.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.belrito.BelritoApplication;
import com.belrito.StandIns;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The deep-link entry. The Branch session's answer (MultiCallbackHandler) starts the scan
 * screen with the link's target as "launchUrl" (the Android path before the generic path before
 * the canonical URL), keeps it on the application, and closes the entry; a link with no target
 * starts the scan screen without one.
 */
@RunWith(RobolectricTestRunner.class)
public class BranchActivityTest {
    @BeforeClass
    public static void standIns() throws Exception {
        StandIns.start();
    }

    /**
     * Opens the entry with a VIEW intent for the link and returns the intent it started. Fails
     * unless the entry is finishing and that intent is for the scan screen.
     */
    static Intent open(String link) {
        BranchActivity entry = Robolectric.buildActivity(BranchActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse(link))).setup().get();
        // Runs what the setup posted to the main looper, including the session's answer, before
        // the checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("the entry stays open", entry.isFinishing());
        Intent next = shadowOf(entry).getNextStartedActivity();
        assertEquals(ScanActivity.class.getName(), next.getComponent().getClassName());
        return next;
    }

    @Test
    public void aLinkOpensTheScanScreenWithItsTarget() {
        Intent next = open("https://belrito-demo.app.link/?%24deeplink_path=products%2Fvintage-logo-tee&%24canonical_url=https%3A%2F%2Fbelrito-demo.example%2Fproducts%2Fvintage-logo-tee");
        // This link has both a deep-link path and a canonical URL, and the path is the one taken.
        // It is also kept on the application.
        assertEquals("products/vintage-logo-tee", next.getStringExtra("launchUrl"));
        assertEquals("products/vintage-logo-tee", BelritoApplication.instance.deepLinkUrl);

        // There is no path in this link, so the decoded canonical URL becomes the target.
        next = open("https://belrito-demo.app.link/?%24canonical_url=https%3A%2F%2Fbelrito-demo.example%2Fcollections%2Fshoes");
        assertEquals("https://belrito-demo.example/collections/shoes", next.getStringExtra("launchUrl"));

        // Cleared so the null check below shows that a link with no target leaves the value unset,
        // rather than still holding the first link's value.
        BelritoApplication.instance.deepLinkUrl = null;
        next = open("https://belrito-demo.example/pages/about");
        assertFalse(next.hasExtra("launchUrl"));
        assertNull(BelritoApplication.instance.deepLinkUrl);
    }
}
