package com.belrito.theme1.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.belrito.BehindTheChecks;
import com.belrito.StandIns;
import com.belrito.base.activity.CommonBasketActivity;
import com.belrito.base.fragment.CommonShowcaseFragment;
import com.belrito.theme1.fragment.Theme1CategoryFragment;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import analytics.AppUtils;
import app.R;
import events.NavigateEvent;
import io.swagger.client.model.MenuDtoV2;

/**
 * Home, behind the licence checks: the start page (Theme1MainActivity) with the stand-in's
 * drawer menu and home showcase, its menu rows, and its back-press rules. The screen is tall so
 * that every showcase row is laid out.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h4000dp")
public class Theme1MainActivityTest {
    /**
     * Rebuilt before every test, so each test starts from a fresh boot and a fresh start page.
     */
    BehindTheChecks.Booted booted;
    Theme1MainActivity main;

    @BeforeClass
    public static void standIns() throws Exception {
        StandIns.start();
    }

    @Before
    public void openStartPage() throws Exception {
        booted = BehindTheChecks.boot();
        // setup() runs create, start and resume, so the rating dialog and the first menu row's
        // screen are already in place when a test begins.
        main = Robolectric.buildActivity(Theme1MainActivity.class, booted.startPage).setup().get();
        // Twenty frames of 20 ms each give about 400 ms of looper time with drawing, which lets
        // the first fragment commit and lay out.
        frames(20);
    }

    /** Runs the main looper and draws frames, as the device does (the drawer slides on draw). */
    void frames(int n) {
        View decor = main.getWindow().getDecorView();
        // Before the first layout the decor can measure 0, and createBitmap rejects a zero width
        // or height, so each side is at least 1.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, decor.getWidth()), Math.max(1, decor.getHeight()), Bitmap.Config.ARGB_8888);
        for (int i = 0; i < n; i++) {
            // idleFor moves the clock forward so that delayed posts run. Drawing after each step
            // is what lets the drawer's slide progress.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            decor.draw(new Canvas(bitmap));
        }
    }

    /** The start page asks for an app rating each time it is created (AlertHelper.showRatingDialog, five stars); a rating closes it. */
    @Test
    public void theStartPageAsksForARatingThatOpensTheStorePageOrTheFeedback() {
        // Picks the dialog that holds a RatingBar, because other dialogs may also be shown at
        // start.
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getShownDialogs().stream()
                .filter(d -> firstRatingBar(d.getWindow().getDecorView()) != null).findFirst().orElse(null);
        assertNotNull("rating dialog", dialog);
        assertTrue(dialog.isShowing());
        android.widget.RatingBar stars = firstRatingBar(dialog.getWindow().getDecorView());
        assertEquals(5, stars.getNumStars());
        // The title is read as the first child of the stars' parent, so this depends on the dialog
        // layout putting the title there.
        assertEquals(main.getString(R.string.rating_dialog_title), ((TextView) ((ViewGroup) stars.getParent()).getChildAt(0)).getText().toString());
        // above the threshold (3): the app's store page
        stars.setRating(4);
        // Setting a rating is enough to close the dialog and start the next screen; no other tap
        // is needed.
        assertFalse(dialog.isShowing());
        assertEquals("https://play.google.com/store/apps/details?id=" + main.getPackageName(), shadowOf(main).getNextStartedActivity().getDataString());
        // at or below it: the app's feedback, the chat screen
        new analytics.AlertHelper(main).showRatingDialog();
        // The first dialog is closed by now, so a second one is shown and getLatestDialog returns
        // it.
        firstRatingBar(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView()).setRating(3);
        assertEquals(com.belrito.base.activity.chat.ChatListScreen.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Searches depth first and returns the first RatingBar in child order, or null when the tree
     * has none.
     */
    static android.widget.RatingBar firstRatingBar(View v) {
        if (v instanceof android.widget.RatingBar)
            return (android.widget.RatingBar) v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            android.widget.RatingBar found = firstRatingBar(((ViewGroup) v).getChildAt(i));
            if (found != null)
                return found;
        }
        return null;
    }

    Fragment shown() {
        // Returns whatever fragment sits in the container now, or null before the first commit.
        return main.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    /**
     * Collects only visible views with the id, in depth-first order. A matching view that is not a
     * TextView throws ClassCastException.
     */
    static void texts(View v, int id, List<String> out) {
        if (v.getId() == id && v.getVisibility() == View.VISIBLE)
            out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
                texts(((ViewGroup) v).getChildAt(i), id, out);
    }

    @Test
    public void homeShowsTheStandInMenuAndShowcaseAndOpensMenuRows() throws InterruptedException {
        // The drawer rows: the stand-in's menu (the side menu leaves out MORE_TAB), each group followed by its children.
        List<String> expected = new ArrayList<>();
        // Mirrors the side menu's rule: MORE_TAB entries are skipped, and a group's title comes
        // before its children. Null children means the group has none.
        for (MenuDtoV2 menu : booted.initialData.d()) {
            if ("MORE_TAB".equals(menu.A().getValue()))
                continue;
            expected.add(menu.getTitle());
            if (menu.getChildren() != null)
                for (MenuDtoV2 child : menu.getChildren())
                    expected.add(child.getTitle());
        }
        List<String> rows = new ArrayList<>();
        // getView with a null convertView inflates every row afresh, so rows off screen are
        // counted too.
        for (int i = 0; i < main.menuListView.getAdapter().getCount(); i++)
            texts(main.menuListView.getAdapter().getView(i, null, main.menuListView), R.id.menuTitleTv, rows);
        assertEquals(expected, rows);

        // The first row (the SHOWCASE "Home") is opened: its showcase's 11 sections in position order.
        CommonShowcaseFragment home = (CommonShowcaseFragment) shown();
        // getChildCount counts only laid-out children; that is why the class config uses a
        // 4000dp-tall screen.
        assertEquals(11, home.showcaseRecycler.getChildCount());
        assertNotNull(home.showcaseRecycler.getChildAt(0).findViewById(R.id.searchView));
        List<String> titles = new ArrayList<>();
        texts(home.showcaseRecycler, R.id.itemTitleTv, titles);
        // Section titles come from two item layouts, so both ids are gathered before the
        // containment check.
        texts(home.showcaseRecycler, R.id.titleTv, titles);
        assertTrue(titles.toString(), titles.containsAll(Arrays.asList("T-Shirts for every day", "Shoes", "New arrivals", "Featured", "Staff picks")));
        // A showcase page shows the logo in the toolbar; the drawer shows the company image (the
        // stand-in's logo URL, fetched off the main thread); chat is off in the stored settings.
        assertEquals(View.VISIBLE, main.companyIcon.getVisibility());
        assertEquals(View.GONE, main.titleView.getVisibility());
        // The image is fetched on another thread. Poll up to 300 × 10 ms (about 3 s), idling the
        // looper so the result reaches the view.
        for (int i = 0; i < 300 && main.companyImage.getDrawable() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull(main.companyImage.getDrawable());
        assertEquals(View.GONE, main.chatButton.getVisibility());

        // A CATEGORY row opens the collection's product list as the new root, titled with the row.
        main.menuListView.performItemClick(null, expected.indexOf("New arrivals"), 0);
        frames(20);
        assertTrue(shown() instanceof Theme1CategoryFragment);
        assertEquals("gid://shopify/Collection/1006", shown().getArguments().getString("categoryId"));
        assertEquals("New arrivals", main.titleView.getText().toString());
        assertEquals(View.VISIBLE, main.titleView.getVisibility());
        // A menu row replaces the root rather than pushing it, so the back stack stays empty.
        assertEquals(0, main.getSupportFragmentManager().getBackStackEntryCount());

        // The cart button starts the basket screen.
        main.cartButton.performClick();
        Intent basket = shadowOf(main).getNextStartedActivity();
        assertEquals(CommonBasketActivity.class.getName(), basket.getComponent().getClassName());
    }

    @Test
    public void backClosesTheDrawerFirstThenPopsOneScreenAndRestoresItsTitle() {
        main.menuButton.performClick();
        // Thirty frames (about 600 ms) let the drawer finish sliding before isDrawerOpen is
        // checked.
        frames(30);
        assertTrue(main.drawerLayout.isDrawerOpen(Gravity.START));
        // While the drawer is open, back only closes it: the showcase stays and the activity keeps
        // running.
        main.onBackPressed();
        frames(30);
        assertFalse(main.drawerLayout.isDrawerOpen(Gravity.START));
        assertTrue(shown() instanceof CommonShowcaseFragment);
        assertFalse(main.isFinishing());

        // A showcase banner (CATEGORY) opens its collection as a nested screen, titled with the collection.
        CommonShowcaseFragment home = (CommonShowcaseFragment) shown();
        // Child 1 is the banner section. Its click pushes the collection as the first back-stack
        // entry, titled "T-Shirts".
        home.showcaseRecycler.getChildAt(1).findViewById(R.id.item_layout).performClick();
        frames(5);
        // A second nested screen.
        main.replaceFragment(R.id.container, main, AppUtils.createFragment("PRODUCT", true, main, null), "second", (short) 0);
        EventBus.getDefault().post(new NavigateEvent("Shoes"));
        frames(5);
        assertEquals(2, main.getSupportFragmentManager().getBackStackEntryCount());
        assertEquals("Shoes", main.titleView.getText().toString());
        assertEquals(View.VISIBLE, main.backButton.getVisibility());
        assertEquals(View.GONE, main.menuButton.getVisibility());

        // Back pops one screen and restores the title before it; the back button stays.
        main.onBackPressed();
        frames(5);
        assertEquals(1, main.getSupportFragmentManager().getBackStackEntryCount());
        // The pop takes the previous title back from titleHistory.
        assertEquals("T-Shirts", main.titleView.getText().toString());
        assertEquals(View.VISIBLE, main.backButton.getVisibility());
        assertEquals(View.GONE, main.menuButton.getVisibility());

        // Back to the root: the menu button and the logo come back.
        main.onBackPressed();
        frames(5);
        assertEquals(0, main.getSupportFragmentManager().getBackStackEntryCount());
        assertTrue(shown() instanceof CommonShowcaseFragment);
        assertEquals(View.VISIBLE, main.menuButton.getVisibility());
        assertEquals(View.GONE, main.backButton.getVisibility());
        assertEquals(View.GONE, main.titleView.getVisibility());
        assertEquals(View.VISIBLE, main.companyIcon.getVisibility());
        // Each push adds one title and each pop removes one, so titleHistory is empty at the root.
        assertTrue(main.titleHistory.isEmpty());

        // Nothing left to pop: back leaves the app.
        main.onBackPressed();
        // With an empty back stack, back finishes the activity. This is checked without running
        // the looper.
        assertTrue(main.isFinishing());
    }
}
