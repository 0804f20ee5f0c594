/*
 * Boots behind the licence checks with deep-link extras through BehindTheChecks.boot, then checks
 * three things. First, the start-page intent and its forwarded extras. Second, that the launcher
 * finished and started nothing more. Third, what the chain stored in Realm and preferences:
 * settings, shop, the menu tree, the home showcase, the collections and the deep-linked product.
 */
package app.shopify;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.content.SharedPreferences;

import com.belrito.BehindTheChecks;
import com.belrito.BelritoApplication;
import com.belrito.StandIns;
import com.belrito.theme1.activity.Theme1MainActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import analytics.AppUtils;
import analytics.BasketUtils;
import io.realm.Realm;
import model.Collection2;
import model.MenuItem;
import model.Product;
import model.ShowcaseEntity;

/** Behind the licence checks: the steps after them store the stand-ins' shop and open the start page. */
@RunWith(RobolectricTestRunner.class)
public class SessionInitializerStoreTest {
    /**
     * The deep-linked product. It is expected to be fetched and stored by the boot itself.
     */
    static final String PRODUCT = "gid://shopify/Product/2019";

    @BeforeClass
    public static void standIns() throws Exception {
        StandIns.start();
    }

    @Test
    public void storesTheShopAndOpensTheStartPageOnceWithTheDeepLink() throws Exception {
        // The default Realm outlives a test. Deleting every product first means the product lookup
        // at the end can pass only if this boot stored it.
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        realm.delete(Product.class);
        realm.commitTransaction();
        Intent launch = new Intent().putExtra("shopifyProductId", PRODUCT).putExtra("launchUrl", "https://belrito-demo.example/products/denim-jacket");
        // boot throws an AssertionError if the licence alert or the start page never comes, so the
        // steps below can rely on both.
        BehindTheChecks.Booted booted = BehindTheChecks.boot(launch);

        Intent start = booted.startPage;
        // Confirms that the configured start page resolves to the theme 1 main screen. This makes
        // the component check below meaningful.
        assertEquals(AppUtils.getActivityClass(AppUtils.getStartPage(), false), Theme1MainActivity.class);
        assertEquals(Theme1MainActivity.class.getName(), start.getComponent().getClassName());
        // Both extras of the launch intent reach the start page unchanged.
        assertEquals(PRODUCT, start.getStringExtra("shopifyProductId"));
        assertEquals("https://belrito-demo.example/products/denim-jacket", start.getStringExtra("launchUrl"));
        assertTrue(booted.activity.isFinishing());
        // Polls 20 more rounds, about 0.4 s. Any further intent would mean the start page was
        // opened a second time.
        assertNull("the start page is opened once, when the last section is loaded", BehindTheChecks.awaitStartedActivity(booted.activity, 20));

        assertEquals("app-belrito-demo", BasketUtils.getSettings(realm).appId);
        assertEquals("Belrito Demo Store", BasketUtils.getShopSettings(realm).name);
        MenuItem home = realm.where(MenuItem.class).equalTo("id", "menu-home").findFirst();
        assertEquals("Home", home.getTitle());
        assertEquals("SHOWCASE", home.getType());
        MenuItem group = realm.where(MenuItem.class).equalTo("id", "menu-shop").findFirst();
        assertEquals("GROUP", group.getType());
        // Index 1 is the group's second child, so this checks the order of the children as well as
        // the nesting.
        assertEquals("Shoes", group.getChildren().get(1).getTitle());
        assertEquals("Shipping & returns", realm.where(MenuItem.class).equalTo("id", "menu-page").findFirst().getTitle());
        assertNull("a left-menu theme has no MORE_TAB entry", realm.where(MenuItem.class).equalTo("type", "MORE_TAB").findFirst());

        ShowcaseEntity showcase = realm.where(ShowcaseEntity.class).equalTo("id", "showcase-home").findFirst();
        assertEquals("HOME", showcase.type);
        assertEquals("T-Shirts for every day", showcase.items.get(1).title);
        // All nine collections from the initial data are stored, not only those the menu or
        // showcase refer to.
        assertEquals(9, realm.where(Collection2.class).findAll().size());
        assertEquals("T-Shirts", realm.where(Collection2.class).equalTo("id", "gid://shopify/Collection/1002").findFirst().title);
        assertEquals("Denim Jacket", realm.where(Product.class).equalTo("id", PRODUCT).findFirst().getTitle());

        SharedPreferences prefs = BelritoApplication.instance.preferences;
        // A missing key reads as "", which fails contains, so these also prove the two JSON
        // strings were saved.
        assertTrue(prefs.getString("initialDataJson", "").contains("app-belrito-demo"));
        assertTrue(prefs.getString("multiShowcaseJson", "").contains("showcase-home"));
    }
}
