/*
 * Boots the app with one deep-link extra, then follows the activities it starts. A productId extra
 * must open that product's detail screen, whose share button starts a chooser over an ACTION_SEND
 * text; a launchUrl naming a product opens its detail, and one naming a collection shows the
 * product list with that collection's id.
 */
package app.callbacks3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.belrito.BehindTheChecks;
import com.belrito.StandIns;
import com.belrito.theme1.activity.Theme1MainActivity;
import com.belrito.theme1.activity.Theme1ProductDetailActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import analytics.BasketUtils;
import app.R;
import io.realm.Realm;
import model.Product;

/**
 * Behind the licence checks: sharing a product from its detail screen, and the launcher's
 * deep-link extras (productId, categoryId, launchUrl) opening their target from the start page.
 */
@RunWith(RobolectricTestRunner.class)
public class ShareAndDeepLinkTest {
    /**
     * Used both as the deep-link extra and as the key for finding the product in Realm.
     */
    static final String TEE = "gid://shopify/Product/2001";

    @BeforeClass
    public static void standIns() throws Exception {
        // Runs once before any test of the class.
        StandIns.start();
    }

    /** Boots with the deep-link extra and opens the start page the bootstrap started. */
    static Theme1MainActivity startWith(String key, String value) throws Exception {
        // The assert checks that the extra reached the start page's intent unchanged.
        BehindTheChecks.Booted booted = BehindTheChecks.boot(new Intent().putExtra(key, value));
        assertEquals(value, booted.startPage.getStringExtra(key));
        return Robolectric.buildActivity(Theme1MainActivity.class, booted.startPage).setup().get();
    }

    @Test
    public void deepLinkedProductOpensAndIsSharedWithItsLink() throws Exception {
        Theme1MainActivity home = startWith("productId", TEE);
        // Waits for the home screen to start its next activity, which must be the product detail.
        Intent detail = BehindTheChecks.awaitStartedActivity(home);
        assertNotNull("the deep-linked product was not opened", detail);
        assertEquals(Theme1ProductDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(TEE, detail.getStringExtra("productId"));

        Theme1ProductDetailActivity activity = Robolectric.buildActivity(Theme1ProductDetailActivity.class, detail).setup().get();
        // Read from Realm to get the share URL the sent text must contain.
        Product product = BasketUtils.findProduct(Realm.getDefaultInstance(), TEE);
        activity.findViewById(R.id.share).performClick();
        Intent chooser = BehindTheChecks.awaitStartedActivity(activity);
        assertNotNull("share started no chooser", chooser);
        // The share goes through a chooser whose wrapped intent is the ACTION_SEND.
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // the product's web page (its share URL; the settings do not ask for the web URL)
        assertTrue(product.getShareUrl(), product.getShareUrl().endsWith("/products/classic-cotton-tee"));
        // The sent text is the product title, a newline, then the share URL.
        assertEquals("Classic Cotton Tee\n" + product.getShareUrl(), send.getStringExtra(Intent.EXTRA_TEXT));
    }

    /** A launch URL names a product or a collection by handle: the product's detail or the collection's list opens. */
    @Test
    public void launchUrlOpensTheProductOrCollectionItNames() throws Exception {
        // A product path in the launch URL is resolved by its handle to the product's id.
        Theme1MainActivity home = startWith("launchUrl", "https://belrito-demo.example/products/vintage-logo-tee");
        Intent detail = BehindTheChecks.awaitStartedActivity(home);
        assertNotNull("the launch URL's product was not opened", detail);
        assertEquals("gid://shopify/Product/2002", detail.getStringExtra("productId"));

        home = startWith("launchUrl", "https://belrito-demo.example/collections/shoes");
        // The list fragment appears asynchronously: up to 300 polls of 20 ms, each idling the main
        // looper so posted work runs.
        for (int i = 0; i < 300 && home.getSupportFragmentManager().findFragmentByTag("productList") == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull("the launch URL's collection list was not shown", home.getSupportFragmentManager().findFragmentByTag("productList"));
        // The collection's id reaches the list as its categoryId argument.
        assertEquals("gid://shopify/Collection/1003", home.getSupportFragmentManager().findFragmentByTag("productList").getArguments().getString("categoryId"));
    }
}
