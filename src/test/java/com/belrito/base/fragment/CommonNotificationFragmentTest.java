/*
 * Drives two flows under Robolectric against the StandIns backend, which is started once for the
 * class. The first test hands FirebaseMessageService a push message and waits for a PUT to the
 * delivered path for its notification id. It then checks the posted notification's title and that
 * the notification's tap intent targets LiveConfigActivity with the product id, boots with that
 * intent, and waits for a PUT to the read path. The second test opens the drawer's NOTIFICATION
 * row, checks the listed rows and paging state, and clicks each row, expecting a product screen, a
 * category list and nothing. Both tests wait with pump, and the list test binds rows by hand with
 * row and title.
 */
package com.belrito.base.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belrito.BehindTheChecks;
import com.belrito.StandIns;
import com.belrito.base.activity.CommonCategoryActivity;
import com.belrito.base.activity.LiveConfigActivity;
import com.belrito.base.service.FirebaseMessageService;
import com.google.firebase.messaging.RemoteMessage;
import com.belrito.theme1.activity.Theme1MainActivity;
import com.belrito.theme1.activity.Theme1ProductDetailActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import analytics.BasketUtils;
import app.R;
import io.realm.Realm;
import model.MenuItem;

/** A push is reported delivered, shown, and opens the app marking it read; the notification list shows the backend's notifications and opens their product or category. */
@RunWith(RobolectricTestRunner.class)
public class CommonNotificationFragmentTest {
    /**
     * Set only by the list test; openNotifications reads its drawer menu and fragment manager, so
     * it must be assigned before that helper runs.
     */
    private Theme1MainActivity main;

    /**
     * Runs once before any test in the class, so both tests share whatever StandIns.start sets up,
     * including the backend whose received requests they inspect.
     */
    @BeforeClass
    public static void standIns() throws Exception {
        StandIns.start();
    }

    @Test
    public void aPushReportsDeliveryAndItsNotificationStartsTheAppMarkingItRead() throws Exception {
        BehindTheChecks.boot();
        FirebaseMessageService service = Robolectric.setupService(FirebaseMessageService.class);
        // The data carries the id used in the delivered and read paths, the title checked on the
        // shown notification, and a product id that must reappear on the tap intent under a
        // different key, shopifyProductId.
        service.onMessageReceived(new RemoteMessage.Builder("app").setMessageId("m-1").addData("notificationId", "n-12").addData("title", "Back in stock")
                .addData("message", "The Classic Cotton Tee is back.").addData("shopifyProductUniqueId", "gid://shopify/Product/2001").build());
        // Delivery is reported off the main flow, so the test polls until at least one request
        // reached the delivered path for n-12; if none ever arrives, pump gives up silently and
        // get(0) below fails instead.
        pump(() -> !StandIns.backend.received("/api/notification/delivered/n-12").isEmpty());
        assertEquals("PUT", StandIns.backend.received("/api/notification/delivered/n-12").get(0).method);

        NotificationManager manager = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
        // get(0) assumes this push is the first notification posted through the manager in this
        // test.
        Notification shown = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("Back in stock", shadowOf(shown).getContentTitle().toString());
        // The content intent is a PendingIntent; its shadow returns the wrapped Intent, so target
        // class and extras are checked without firing it.
        Intent open = shadowOf(shown.contentIntent).getSavedIntent();
        assertEquals(LiveConfigActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("gid://shopify/Product/2001", open.getStringExtra("shopifyProductId"));

        // tapping it starts the app from the launcher, which marks the notification read
        BehindTheChecks.boot(open);
        pump(() -> !StandIns.backend.received("/api/notification/read/n-12").isEmpty());
        assertEquals("PUT", StandIns.backend.received("/api/notification/read/n-12").get(0).method);
    }

    @Test
    public void theListShowsTheBackendsNotificationsAndOpensWhatTheyPointAt() throws Exception {
        // setup() takes the activity through create, start and resume, so its drawer menu exists
        // before openNotifications searches it.
        main = Robolectric.buildActivity(Theme1MainActivity.class, BehindTheChecks.boot().startPage).setup().get();
        CommonNotificationFragment list = openNotifications();
        RecyclerView recycler = list.notificationRecycler;
        // The clicks below rely on this order: row 0 points at a product, row 1 at a category, and
        // row 2 at nothing.
        assertEquals(3, recycler.getAdapter().getItemCount());
        assertEquals("Back in stock", title(recycler, 0));
        assertEquals("Welcome", title(recycler, 2));
        // three notifications are less than a full page of 10: no further page is asked for
        assertEquals(1, list.page);
        assertTrue(!list.hasMore);

        // a product notification opens the product's detail screen
        row(recycler, 0).performClick();
        // awaitStartedActivity returns null when nothing is started within the bound, and the
        // assertNotNull message turns that into a readable failure.
        Intent detail = BehindTheChecks.awaitStartedActivity(main, 300);
        assertNotNull("the product notification opened nothing", detail);
        assertEquals(Theme1ProductDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The extra holds only an id; resolving it through Realm shows it names the expected
        // product rather than just any id.
        assertEquals("Classic Cotton Tee", BasketUtils.findProduct(Realm.getDefaultInstance(), detail.getStringExtra("productId")).getTitle());

        // a category notification opens the category's product list
        row(recycler, 1).performClick();
        Intent category = BehindTheChecks.awaitStartedActivity(main, 300);
        assertNotNull("the category notification opened nothing", category);
        assertEquals(CommonCategoryActivity.class.getName(), category.getComponent().getClassName());
        assertEquals("Shoes", BasketUtils.findCollection(Realm.getDefaultInstance(), category.getStringExtra("categoryId")).getTitle());

        // a notification that points at nothing opens nothing
        row(recycler, 2).performClick();
        // The short bound keeps this negative check quick; any activity started within it fails
        // the test.
        assertNull(BehindTheChecks.awaitStartedActivity(main, 20));
    }

    /**
     * Finds the drawer row whose MenuItem type is NOTIFICATION (the last such row if several),
     * clicks it, and waits until the container holds a CommonNotificationFragment whose adapter is
     * set, meaning its list was filled.
     */
    private CommonNotificationFragment openNotifications() throws Exception {
        int position = -1;
        for (int i = 0; i < main.menuItems.size(); i++)
            if (main.menuItems.get(i) instanceof MenuItem && "NOTIFICATION".equals(((MenuItem) main.menuItems.get(i)).getType()))
                position = i;
        assertTrue("no notification row", position >= 0);
        // No view is passed; the position also serves as the row id.
        main.menuListView.performItemClick(null, position, position);
        pump(() -> main.getSupportFragmentManager().findFragmentById(R.id.container) instanceof CommonNotificationFragment
                && ((CommonNotificationFragment) main.getSupportFragmentManager().findFragmentById(R.id.container)).notificationAdapter != null);
        CommonNotificationFragment list = (CommonNotificationFragment) main.getSupportFragmentManager().findFragmentById(R.id.container);
        assertNotNull("the list was not filled", list.notificationAdapter);
        // Fixed bounds of 480 by 1600 give the RecyclerView a size before its rows are used.
        list.notificationRecycler.measure(0, 0);
        list.notificationRecycler.layout(0, 0, 480, 1600);
        return list;
    }

    /**
     * Creates a fresh holder of view type 0 and binds the given position into it without layout,
     * so clicks on the returned view run whatever the adapter's binding set up.
     */
    private static android.view.View row(RecyclerView recycler, int position) {
        RecyclerView.ViewHolder holder = recycler.getAdapter().createViewHolder(recycler, 0);
        recycler.getAdapter().bindViewHolder(holder, position);
        return holder.itemView;
    }

    private static String title(RecyclerView recycler, int position) {
        return ((TextView) row(recycler, position).findViewById(R.id.notificationTitle)).getText().toString();
    }

    /**
     * Alternates 50 ms of main looper time with 20 ms of real sleep so both posted main-thread
     * work and background threads progress; it returns once done holds, or after 300 rounds (15 s
     * of looper time) without failing, leaving the caller's asserts to report.
     */
    private static void pump(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 300; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (done.getAsBoolean()) return;
            Thread.sleep(20);
        }
    }
}
