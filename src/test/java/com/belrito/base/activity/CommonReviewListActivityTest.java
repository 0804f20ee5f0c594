/*
 * Drives the product review flow end to end in Robolectric against the backend server that
 * StandIns starts once for the class. Each test boots the app with BehindTheChecks and stores both
 * products. It opens a product detail, waits for its rating block and taps it, then builds the
 * review list from the intent that the tap started. The assertions read the list's adapter, its
 * header views and the requests that StandIns.backend recorded. Polling helpers pump
 * BehindTheChecks.settle for a bounded number of rounds, so a result that never arrives fails an
 * assertion instead of hanging the test.
 */
package com.belrito.base.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belrito.BehindTheChecks;
import com.belrito.StandIns;
import com.belrito.theme1.activity.Theme1ProductDetailActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import analytics.AppUtils;
import analytics.BasketUtils;
import app.R;
import backend.BackendServer;
import io.realm.Realm;
import io.swagger.client.model.ProductReview;
import me.zhanghai.android.materialratingbar.MaterialRatingBar;

/**
 * Product reviews behind the licence checks: the product detail asks the backend
 * stand-in for the rating summary, its rating block opens the review list, which pages, sorts and
 * takes votes against the stand-in's reviews.
 */
@RunWith(RobolectricTestRunner.class)
public class CommonReviewListActivityTest {
    /**
     * Product ids in gid form; paginated matches requests on the part after the last '/', so TEE
     * is looked up as "2001".
     */
    static final String TEE = "gid://shopify/Product/2001", SNEAKER = "gid://shopify/Product/2007";
    /**
     * Set anew before each test; its activity is the screen that openProduct starts the detail
     * from.
     */
    BehindTheChecks.Booted booted;

    @BeforeClass
    public static void standIns() throws Exception {
        // Runs once per class, so the servers and their recorded requests are shared by every test
        // below.
        StandIns.start();
    }

    @Before
    public void boot() throws Exception {
        // Runs before each test, so no test depends on screens or state left by another.
        booted = BehindTheChecks.boot();
        BehindTheChecks.storeProducts(TEE, SNEAKER);
        // the review sort options are there: the start-up's store setup loaded them (StoreSetupTask, reviews on)
    }

    /** Opens the product as a list does and taps its rating block once the summary has come. */
    CommonReviewListActivity openReviews(String productId, int expected) throws Exception {
        Theme1ProductDetailActivity detail = BehindTheChecks.openProduct(booted.activity, productId);
        View block = detail.findViewById(R.id.ratingBarLinearLayoutRB);
        // The rating block stays hidden until the summary answer arrives, so this polls for up to
        // 300 settle rounds instead of clicking at once.
        for (int i = 0; i < 300 && block.getVisibility() != View.VISIBLE; i++)
            BehindTheChecks.settle(20);
        // If the summary never came, the test stops here, before the click does nothing.
        assertEquals(View.VISIBLE, block.getVisibility());
        block.performClick();
        // The click does not launch anything under Robolectric; the intent is only recorded, and
        // it is read here so its extras reach the list below.
        Intent intent = shadowOf(detail).getNextStartedActivity();
        assertEquals(CommonReviewListActivity.class.getName(), intent.getComponent().getClassName());
        // Building the list from the recorded intent gives it the same extras the detail put in,
        // including the product to load.
        CommonReviewListActivity list = Robolectric.buildActivity(CommonReviewListActivity.class, intent).setup().get();
        waitFor(list, expected);
        return list;
    }

    static void waitFor(CommonReviewListActivity list, int count) throws Exception {
        // Waits until the adapter holds at least count reviews and the progress view is hidden, so
        // a page still loading is not mistaken for the final list.
        for (int i = 0; i < 300 && (list.adapter.reviews.size() < count || list.progressView.getVisibility() == View.VISIBLE); i++)
            BehindTheChecks.settle(20);
        // The check is exact, so a list that loaded more than count reviews fails just as a short
        // one does.
        assertEquals(count, list.adapter.reviews.size());
    }

    static List<String> authors(CommonReviewListActivity list) {
        List<String> out = new ArrayList<>();
        // Reads the adapter's reviews in order, so the lists the tests compare also check the sort
        // order.
        for (ProductReview r : list.adapter.reviews)
            out.add(r.getAuthorName());
        return out;
    }

    /**
     * Counts the recorded paginated-review requests whose query names the product; for TEE that is
     * any query containing "2001".
     */
    static int paginated(String productId) {
        int n = 0;
        for (BackendServer.Received r : StandIns.backend.received())
            if (r.path.equals("/api/integration/productReviewPaginated") && r.query.contains(productId.substring(productId.lastIndexOf('/') + 1)))
                n++;
        return n;
    }

    @Test
    public void detailShowsSummaryAndListShowsReviewsPageByPage() throws Exception {
        // The request log is shared with earlier tests in the class, so only the growth from this
        // count onward is checked.
        int before = paginated(TEE);
        CommonReviewListActivity list = openReviews(TEE, 7);
        // 7 reviews, 28 stars: the summary computed from them is on the list's header
        assertEquals("4.0", ((TextView) list.findViewById(R.id.reviewAverageText)).getText().toString());
        // The tolerance of 0.01 allows for float rounding in the rating bar.
        assertEquals(4.0f, ((MaterialRatingBar) list.findViewById(R.id.reviewRatingBar)).getRating(), 0.01f);
        assertEquals("7 reviews", ((TextView) list.findViewById(R.id.reviewCountText)).getText().toString());
        // two pages of 5 make the first batch, newest first
        assertEquals(2, paginated(TEE) - before);
        assertEquals(Arrays.asList("Gus", "Fay", "Eli", "Dee", "Cem", "Ben", "Ana"), authors(list));
        RecyclerView rows = list.findViewById(R.id.reviewRecyclerView);
        // The RecyclerView creates no child rows until it is measured and laid out; without these
        // two calls getChildAt(0) would be null.
        rows.measure(0, 0);
        rows.layout(0, 0, 1080, 1920);
        // Row 0 is the first review in adapter order, Gus's, so its body text is checked.
        assertEquals("Seams came loose", ((TextView) rows.getChildAt(0).findViewById(R.id.reviewItemBody)).getText().toString());
    }

    @Test
    public void sortSheetListsTheOptionsAndReordersTheList() throws Exception {
        CommonReviewListActivity list = openReviews(TEE, 7);
        list.findViewById(R.id.reviewSortButton).performClick();
        // The sort button shows the sheet in contentView, and the same sheet view is reused for
        // the second pick below.
        assertEquals(View.VISIBLE, list.contentView.getVisibility());
        LinearLayout sheet = (LinearLayout) list.contentView;
        // One child per sort option; sheetOption finds them by their text.
        assertEquals(5, sheet.getChildCount());
        sheetOption(sheet, "LOWEST_RATING").performClick();
        // Choosing an option hides the sheet at once, before the reordered reviews arrive.
        assertEquals(View.GONE, list.contentView.getVisibility());
        // Picking an option reloads the list, so this waits again for all 7 reviews before reading
        // the order.
        waitFor(list, 7);
        assertEquals(Arrays.asList("Gus", "Dee", "Ben", "Fay", "Ana", "Cem", "Eli"), authors(list));
        // only the reviews with pictures
        list.findViewById(R.id.reviewSortButton).performClick();
        sheetOption(sheet, "WITH_PICTURES").performClick();
        // The picture filter shrinks the list, so the wait expects 2 and not 7.
        waitFor(list, 2);
        assertEquals(Arrays.asList("Eli", "Ana"), authors(list));
    }

    static View sheetOption(LinearLayout sheet, String name) {
        // Compares each child's full text with contentEquals, so only an exact match counts; a
        // missing option fails the test with its name.
        for (int i = 0; i < sheet.getChildCount(); i++)
            if (name.contentEquals(((TextView) sheet.getChildAt(i)).getText()))
                return sheet.getChildAt(i);
        throw new AssertionError("no sort option " + name);
    }

    @Test
    public void helpfulVoteCountsOnceAndDisablesTheRow() throws Exception {
        // The second product has 2 reviews, and the first of them is the one voted on here.
        CommonReviewListActivity list = openReviews(SNEAKER, 2);
        RecyclerView rows = list.findViewById(R.id.reviewRecyclerView);
        rows.measure(0, 0);
        rows.layout(0, 0, 1080, 1920);
        // The poll below watches this same object, so the new like count must be written into the
        // adapter's review and not only into a fresh copy.
        ProductReview ivy = list.adapter.reviews.get(0);
        long likes = ivy.getLikeCount();
        TextView helpful = rows.getChildAt(0).findViewById(R.id.reviewItemHelpful);
        helpful.performClick();
        // The row is disabled on the click itself, before any answer comes back, so a quick second
        // tap can't send a second vote.
        assertFalse(helpful.isEnabled());
        for (int i = 0; i < 300 && ivy.getLikeCount() == likes; i++)
            BehindTheChecks.settle(20);
        // The count goes up by exactly one from the value read before the click.
        assertEquals(likes + 1, (long) ivy.getLikeCount());
        // the stand-in counted it: the list opened again shows the new count
        CommonReviewListActivity again = openReviews(SNEAKER, 2);
        assertEquals(likes + 1, (long) again.adapter.reviews.get(0).getLikeCount());
        // Checks that row 0 is still the same review after the fetch, so the count comparison
        // above is made on the right one.
        assertTrue(again.adapter.reviews.get(0).getId().equals(ivy.getId()));
        rows = again.findViewById(R.id.reviewRecyclerView);
        rows.measure(0, 0);
        rows.layout(0, 0, 1080, 1920);
        // The reopened list is built from fresh data, so the row stays disabled after a reload and
        // not only within the first screen.
        assertFalse("a voted review can't be voted again", rows.getChildAt(0).findViewById(R.id.reviewItemHelpful).isEnabled());
    }
}
