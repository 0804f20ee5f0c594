/*
 * Boots with the theme's menuType set to TAB_MENU in StandIns.backend's app JSON and checks that
 * the start page is then Theme1MainTabbarActivity. It walks the tab bar and a tab's screen. It
 * then checks the More tab's list with its guest login row, a group row's children and a child's
 * screen over them, stepping back with the back button. Finally it checks the cart and currency
 * buttons. A finally block puts menuType back to LEFT_MENU, so the change does not outlive this
 * test even when an assertion fails.
 */
package com.belrito.theme1.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belrito.BehindTheChecks;
import com.belrito.StandIns;
import com.belrito.base.activity.CommonBasketActivity;
import com.belrito.base.activity.CommonChooseCurrencyActivity;
import com.belrito.base.activity.CommonLoginActivity;
import com.belrito.base.fragment.CommonShowcaseFragment;
import com.belrito.theme1.fragment.Theme1CategoryFragment;
import com.google.gson.JsonObject;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;

import analytics.AppUtils;
import app.R;

/**
 * The tab-bar start page (the theme's menu type switched to TAB_MENU in the backend
 * stand-in's data): the tabs from the stored menu, a tab's screen, the More tab's rows with a
 * guest's log in, a group row's rows and a row's screen over them, back, the basket and the
 * currency line.
 */
@RunWith(RobolectricTestRunner.class)
public class Theme1MainTabbarActivityTest {

    @BeforeClass
    public static void standIns() throws Exception {
        StandIns.start();
    }

    /**
     * Measures and lays out the list at a fixed 480 by 4000 px so its children exist and are
     * placed without a window. It then returns the text of each direct child that is a TextView,
     * in child order. Children of any other type are skipped.
     */
    static ArrayList<String> texts(android.view.ViewGroup list) {
        // EXACTLY specs force this size whatever the list's own layout params ask for.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        ArrayList<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++)
            if (list.getChildAt(i) instanceof TextView)
                texts.add(((TextView) list.getChildAt(i)).getText().toString());
        return texts;
    }

    @Test
    public void theTabsOpenTheirScreensAndTheGroupMenuItsRows() throws Exception {
        JsonObject theme = StandIns.backend.app().getAsJsonObject("initialData").getAsJsonObject("themeConfig");
        // Edits the shared theme JSON in place before boot, so the boot picks the tab menu.
        theme.addProperty("menuType", "TAB_MENU");
        try {
            Intent startPage = BehindTheChecks.boot().startPage;
            assertEquals(Theme1MainTabbarActivity.class.getName(), startPage.getComponent().getClassName());
            // Waits up to 300 settles of 20 ms for currency selection to become enabled, because
            // the currency line tapped at the end depends on it. The loop ends after the last try
            // either way.
            for (int i = 0; i < 300 && !AppUtils.isCurrencySelectionEnabled(); i++)
                BehindTheChecks.settle(20);
            Theme1MainTabbarActivity tabs = Robolectric.buildActivity(Theme1MainTabbarActivity.class, startPage).setup().get();
            // Runs posted work so the tab bar is filled before its texts are read.
            shadowOf(Looper.getMainLooper()).idle();
            // Five tabs in menu order, with More last.
            assertEquals(Arrays.asList("Home", "All collections", "New arrivals", "All products", "More"), texts(tabs.tabbar));
            // the first tab: the home showcase, with the logo
            assertTrue(tabs.getSupportFragmentManager().findFragmentById(R.id.container) instanceof CommonShowcaseFragment);
            assertEquals(View.VISIBLE, tabs.logoView.getVisibility());

            // Child 3 is "All products" in the tab order asserted above.
            tabs.tabbar.getChildAt(3).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(tabs.getSupportFragmentManager().findFragmentById(R.id.container) instanceof Theme1CategoryFragment);
            assertEquals("All products", tabs.titleBarLabel.getText().toString());
            assertEquals(View.GONE, tabs.logoView.getVisibility());

            // More: a guest's log in / sign up, then the menu's entries not on the bar
            tabs.tabbar.getChildAt(4).performClick();
            // The More tab shows its rows in this recycler instead of the fragment container.
            RecyclerView rows = tabs.groupMenuRv;
            ArrayList<String> titles = texts(rows);
            // Row 0 is the guest login layout, not a TextView, so texts skips it and the first
            // three texts are the menu entries. Rows 1 onward therefore line up with these titles.
            assertEquals(Arrays.asList("Shop by category", "Denim Jacket", "Search"), titles.subList(0, 3));
            assertEquals(View.GONE, tabs.container.getVisibility());
            while (shadowOf(tabs).getNextStartedActivity() != null) ;
            // The preceding while loop drains every earlier started activity, so the next one read
            // is the login screen the login tap starts.
            rows.getChildAt(0).findViewById(R.id.groupMenuLoginTv).performClick();
            assertEquals(CommonLoginActivity.class.getName(), shadowOf(tabs).getNextStartedActivity().getComponent().getClassName());

            // a group row shows its rows, a row's screen goes over them; back returns to each
            rows.getChildAt(1).performClick();
            // After tapping row 1, "Shop by category", the same recycler shows that group's
            // children. It has no login row, so child 0 is "T-Shirts".
            assertEquals(Arrays.asList("T-Shirts", "Shoes", "Accessories"), texts(rows));
            assertEquals("Shop by category", tabs.titleBarLabel.getText().toString());
            rows.getChildAt(0).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(tabs.getSupportFragmentManager().findFragmentById(R.id.container) instanceof Theme1CategoryFragment);
            assertEquals("T-Shirts", tabs.titleBarLabel.getText().toString());
            assertEquals(View.VISIBLE, tabs.backButton.getVisibility());
            // The first back closes the row's screen and shows the group's rows again under the
            // group's title.
            tabs.backButton.performClick();
            assertEquals(Arrays.asList("T-Shirts", "Shoes", "Accessories"), texts(rows));
            assertEquals("Shop by category", tabs.titleBarLabel.getText().toString());
            // The second back returns to the More list, whose title is "More", and hides the back
            // button.
            tabs.backButton.performClick();
            assertEquals("Shop by category", texts(rows).get(0));
            assertEquals("More", tabs.titleBarLabel.getText().toString());
            assertEquals(View.GONE, tabs.backButton.getVisibility());

            tabs.cartButton.performClick();
            assertEquals(CommonBasketActivity.class.getName(), shadowOf(tabs).getNextStartedActivity().getComponent().getClassName());
            tabs.currencyTv.performClick();
            // The currency line starts its chooser for a result, so it is read from the for-result
            // queue.
            assertEquals(CommonChooseCurrencyActivity.class.getName(), shadowOf(tabs).getNextStartedActivityForResult().intent.getComponent().getClassName());
        } finally {
            // Restores the menu type even when an assertion above failed.
            theme.addProperty("menuType", "LEFT_MENU");
        }
    }
}
