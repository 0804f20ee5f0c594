/*
 * Boots the app and drives the home screen as a new user. open builds Theme1MainActivity from a
 * start intent and advances the looper 400 ms; find searches the view tree for a visible text, and
 * price reads the view after a title. The tests cover showcase cards and the product pages they
 * open, a countdown showcase emptied in Realm, a start whose showcase request fails, and the
 * drawer's PRODUCT and BASKET rows. They also cover pushes and a Branch link, whose intents pass
 * through BehindTheChecks.boot before the start page opens the product. The Config qualifiers give
 * a 360 by 4000 dp screen, tall enough for the showcase list to lay out the children the tests
 * index.
 */
package com.belrito.theme1.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belrito.BehindTheChecks;
import com.belrito.StandIns;
import com.belrito.base.activity.BranchActivity;
import com.belrito.base.activity.CommonBasketActivity;
import com.belrito.base.activity.ScanActivity;
import com.belrito.base.fragment.CommonShowcaseFragment;
import com.belrito.base.service.FirebaseMessageService;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;

import android.app.NotificationManager;
import app.R;
import model.MenuItem;

/**
 * Jobs 1, 3 and 25/28 as a new user meets them: the start-up stores the showcases' products, the
 * menu's product and basket rows open their screens, and pushes and Branch links open their
 * targets through the start.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h4000dp")
public class HomeStartUpTest {
    @BeforeClass
    public static void standIns() throws Exception {
        StandIns.start();
    }

    static Theme1MainActivity open(Intent startPage) {
        // After setup, 400 ms of looper time lets the home's showcases and menu settle before the
        // tests read them.
        Theme1MainActivity main = Robolectric.buildActivity(Theme1MainActivity.class, startPage).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        return main;
    }

    /** The first visible view showing the text, under root. */
    static View find(View root, String text) {
        // A match needs the exact text and a shown view. The search is depth-first through the
        // children in order, so the first match in that order wins; a view that is not a ViewGroup
        // skips the loop.
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText()) && root.isShown())
            return root;
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = find(((ViewGroup) root).getChildAt(i), text);
            if (found != null)
                return found;
        }
        return null;
    }

    static String price(View title) {
        // Assumes the price is the title's next sibling in the same parent; otherwise the cast or
        // the index fails.
        ViewGroup card = (ViewGroup) title.getParent();
        return ((TextView) card.getChildAt(card.indexOfChild(title) + 1)).getText().toString();
    }

    @Test
    public void showcaseCardsShowTheirProductsAndOpenThem() throws Exception {
        Theme1MainActivity main = open(BehindTheChecks.boot().startPage);
        CommonShowcaseFragment home = (CommonShowcaseFragment) main.getSupportFragmentManager().findFragmentById(R.id.container);
        // the grid of a category-backed item (the "Featured" collection's first product) and the carousel's PRODUCT item
        assertEquals("19.00 USD", price(find(home.showcaseRecycler.getChildAt(6), "Classic Cotton Tee")));
        // Child 10 of the showcase list is the carousel with the PRODUCT item, and the title must
        // show a price of 64.00 USD.
        View linen = find(home.showcaseRecycler.getChildAt(10), "Linen Shirt");
        assertEquals("64.00 USD", price(linen));

        // Climbs from the title to its first ancestor with a click listener, which is the view a
        // user's tap reaches.
        while (!linen.hasOnClickListeners())
            linen = (View) linen.getParent();
        linen.performClick();
        Intent detail = shadowOf(main).getNextStartedActivity();
        // The tapped card starts the product page with productId set to that product.
        assertEquals("gid://shopify/Product/2023", detail.getStringExtra("productId"));
        Theme1ProductDetailActivity page = Robolectric.buildActivity(Theme1ProductDetailActivity.class, detail).setup().get();
        assertFalse(page.isFinishing());
        assertEquals("Linen Shirt", page.getProduct().getTitle());
    }

    @Test
    public void aCountdownShowcaseWithoutItemsLeavesTheHomeShowing() throws Exception {
        Intent startPage = BehindTheChecks.boot().startPage;
        // The countdown item's products are cleared in Realm after the boot and before open, so
        // the home must still show the other showcases.
        io.realm.Realm realm = io.realm.Realm.getDefaultInstance();
        realm.beginTransaction();
        realm.where(model.CartItem.class).equalTo("id", "sci-countdown").findFirst().getItems().clear();
        realm.commitTransaction();
        CommonShowcaseFragment home = (CommonShowcaseFragment) open(startPage).getSupportFragmentManager().findFragmentById(R.id.container);
        assertNotNull(find(home.showcaseRecycler, "10% off your first order"));
    }

    @Test
    public void aStartWhoseShowcaseRequestFailsShowsTheCachedShowcases() throws Exception {
        // The first boot fills the showcase cache; removing "showcases" then makes the next boot's
        // showcase request fail.
        BehindTheChecks.boot();
        // the next start's showcase request fails (the stand-in answers 500), and its showcases come from the first start's cache
        com.google.gson.JsonElement showcases = StandIns.backend.app().remove("showcases");
        // The finally block puts the showcases back, so later tests get a working answer.
        try {
            CommonShowcaseFragment home = (CommonShowcaseFragment) open(BehindTheChecks.boot().startPage).getSupportFragmentManager().findFragmentById(R.id.container);
            assertNotNull(find(home.showcaseRecycler, "10% off your first order"));
        } finally {
            StandIns.backend.app().add("showcases", showcases);
        }
    }

    @Test
    public void menuProductAndBasketRowsOpenTheirScreensAndAnAbsentProductClosesItsPage() throws Exception {
        Theme1MainActivity main = open(BehindTheChecks.boot().startPage);
        // The PRODUCT row starts the product page for product 2019, and the home stays as the
        // container fragment.
        tapRow(main, "PRODUCT");
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals("gid://shopify/Product/2019", detail.getStringExtra("productId"));
        assertEquals("Denim Jacket", Robolectric.buildActivity(Theme1ProductDetailActivity.class, detail).setup().get().getProduct().getTitle());
        // the home stays, with its logo and no title
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.container) instanceof CommonShowcaseFragment);
        // The title view stays hidden, so only the logo is shown.
        assertEquals(View.GONE, main.titleView.getVisibility());

        tapRow(main, "BASKET");
        assertEquals(CommonBasketActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // a product deleted from the shop (an old notification's): its page closes
        Theme1ProductDetailActivity gone = Robolectric.buildActivity(Theme1ProductDetailActivity.class,
                new Intent().putExtra("productId", "gid://shopify/Product/9999")).setup().get();
        // A product id unknown to the shop closes its page at once.
        assertTrue(gone.isFinishing());
    }

    static void tapRow(Theme1MainActivity main, String type) {
        // Clicks every row of the given type, then advances the looper 400 ms so its screen is
        // started.
        for (int i = 0; i < main.menuItems.size(); i++)
            if (main.menuItems.get(i) instanceof MenuItem && type.equals(((MenuItem) main.menuItems.get(i)).getType()))
                main.menuListView.performItemClick(null, i, i);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
    }

    @Test
    public void productAndUrlPushesAndABranchLinkOpenTheirProduct() throws Exception {
        BehindTheChecks.boot();
        // A push naming the product id directly, then one whose url names a product page; each
        // must open that product.
        assertEquals("gid://shopify/Product/2013", openedByPush("shopifyProductUniqueId", "gid://shopify/Product/2013"));
        assertEquals("gid://shopify/Product/2008", openedByPush("url", "https://belrito-demo.example/products/leather-chelsea-boots"));

        BranchActivity entry = Robolectric.buildActivity(BranchActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("https://belrito-demo.app.link/?%24deeplink_path=products%2Frain-parka"))).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ScanActivity scan = Robolectric.buildActivity(ScanActivity.class, shadowOf(entry).getNextStartedActivity()).setup().get();
        // the link goes through the start-up (and its checks) to the start page, which opens it
        Theme1MainActivity main = open(BehindTheChecks.boot(shadowOf(scan).getNextStartedActivity()).startPage);
        // The start page is expected to open product 2020 by itself.
        Intent detail = BehindTheChecks.awaitStartedActivity(main);
        assertNotNull("the link's product was not opened", detail);
        assertEquals("gid://shopify/Product/2020", detail.getStringExtra("productId"));
    }

    /** Receives a push with the data, taps its notification (the start runs from the launcher) and returns the product the start page opens. */
    static String openedByPush(String key, String value) throws Exception {
        FirebaseMessageService service = Robolectric.setupService(FirebaseMessageService.class);
        // A message id per key keeps the pushes apart, and each carries a title plus the one data
        // pair.
        service.onMessageReceived(new RemoteMessage.Builder("app").setMessageId("m-" + key).addData("title", "Look").addData(key, value).build());
        NotificationManager manager = (NotificationManager) service.getSystemService(android.content.Context.NOTIFICATION_SERVICE);
        // The first notification's contentIntent is the tap. cancelAll afterwards keeps the next
        // call's get(0) pointing at its own notification.
        Intent tap = shadowOf(shadowOf(manager).getAllNotifications().get(0).contentIntent).getSavedIntent();
        manager.cancelAll();
        // Booting with the tap intent mirrors a start from the notification; the start page then
        // opens the product, or null fails the assertion.
        Theme1MainActivity main = open(BehindTheChecks.boot(tap).startPage);
        Intent detail = BehindTheChecks.awaitStartedActivity(main);
        assertNotNull("the push's product was not opened", detail);
        return detail.getStringExtra("productId");
    }
}
