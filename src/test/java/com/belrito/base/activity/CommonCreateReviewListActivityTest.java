/*
 * Drives the review-writing flow through Robolectric, from a product's detail screen to
 * CommonCreateReviewListActivity and back. Before each test the app is booted and both products
 * are stored; openWriteScreen follows the rating block of a product showing "(0)" to the write
 * screen, and fill types the form. The first test adds a gallery photo, sends, waits for the
 * success dialog, inspects the last review POST that StandIns.backend recorded, then reopens the
 * product to check its count, average and review list. The second test checks that empty fields
 * turn red and that missing stars or a malformed email each raise a dialog while no POST is added.
 */
package com.belrito.base.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belrito.BehindTheChecks;
import com.belrito.BelritoApplication;
import com.belrito.StandIns;
import com.belrito.base.adapter.ImageReviewCreateAdapter;
import com.belrito.theme1.activity.Theme1ProductDetailActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.time.Duration;

import analytics.AppUtils;
import analytics.BasketUtils;
import app.R;
import backend.BackendServer;
import io.realm.Realm;

/**
 * Writing a review behind the licence checks: a product without reviews opens the write
 * screen from its rating block; a review with stars, text and a photo reaches the backend
 * stand-in, and the product's summary and list show it.
 */
@RunWith(RobolectricTestRunner.class)
public class CommonCreateReviewListActivityTest {
    /** Products without reviews: one gets one written, the other is tried with missing fields. */
    static final String V_NECK = "gid://shopify/Product/2003", LONG_SLEEVE = "gid://shopify/Product/2004";
    /**
     * Replaced by boot before every test; its activity is the screen openProduct starts each
     * product from.
     */
    BehindTheChecks.Booted booted;

    @BeforeClass
    public static void standIns() throws Exception {
        // Runs once for the class, before any boot, so StandIns.backend is recording before
        // reviewPosts first reads it.
        StandIns.start();
    }

    @Before
    public void boot() throws Exception {
        booted = BehindTheChecks.boot();
        // Both products are stored for every test, so each test can open either one whatever ran
        // before it.
        BehindTheChecks.storeProducts(V_NECK, LONG_SLEEVE);
    }

    /** Opens the product as a list does and waits for its rating block ("(count)"). */
    Theme1ProductDetailActivity openProduct(String productId, String count) throws Exception {
        Theme1ProductDetailActivity detail = BehindTheChecks.openProduct(booted.activity, productId);
        View block = detail.findViewById(R.id.ratingBarLinearLayoutRB);
        // Polls for at most 300 settle(20) rounds; on a timeout the loop just ends and the count
        // assertion below decides the outcome.
        for (int i = 0; i < 300 && block.getVisibility() != View.VISIBLE; i++)
            BehindTheChecks.settle(20);
        // The count text includes its brackets, e.g. "(0)" for a product without reviews and "(1)"
        // once one has been posted.
        assertEquals(count, ((TextView) detail.findViewById(R.id.comment_number)).getText().toString());
        return detail;
    }

    /** The write screen, as a product without reviews opens it from its rating block. */
    CommonCreateReviewListActivity openWriteScreen(String productId) throws Exception {
        Theme1ProductDetailActivity detail = openProduct(productId, "(0)");
        detail.findViewById(R.id.ratingBarLinearLayoutRB).performClick();
        // Robolectric only records the started intent, so the write screen is built by hand from
        // that same intent and keeps any extras the detail screen put on it.
        Intent intent = shadowOf(detail).getNextStartedActivity();
        assertEquals(CommonCreateReviewListActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(CommonCreateReviewListActivity.class, intent).setup().get();
    }

    /**
     * Name and title are fixed; a test that needs one of them empty clears it after calling fill.
     */
    static void fill(CommonCreateReviewListActivity screen, float stars, String email, String body) {
        screen.ratingBar.setRating(stars);
        screen.nameEditText.setText("Zoe");
        screen.emailEditText.setText(email);
        screen.titleEditText.setText("Soft and light");
        screen.reviewEditText.setText(body);
    }

    /**
     * Counts every recorded POST to the review path. Nothing in this class clears the record, so
     * callers take a count before acting and compare the difference afterwards.
     */
    static int reviewPosts() {
        int n = 0;
        for (BackendServer.Received r : StandIns.backend.received())
            if (r.method.equals("POST") && r.path.equals("/api/integration/productReview"))
                n++;
        return n;
    }

    static Dialog awaitNewDialog(Dialog before) throws Exception {
        // Waits until the latest dialog is neither null nor the same object as before; after 300
        // rounds it returns whatever is latest, which may still be before or null.
        for (int i = 0; i < 300 && (ShadowDialog.getLatestDialog() == null || ShadowDialog.getLatestDialog() == before); i++)
            BehindTheChecks.settle(20);
        return ShadowDialog.getLatestDialog();
    }

    static String message(Dialog dialog) {
        // Expects the app's dialog layout with dialogMessageTv; a dialog without that view makes
        // findViewById return null and this throws NullPointerException.
        return ((TextView) dialog.findViewById(R.id.dialogMessageTv)).getText().toString();
    }

    @Test
    public void reviewWithStarsTextAndPhotoJoinsTheSummaryAndTheList() throws Exception {
        CommonCreateReviewListActivity screen = openWriteScreen(V_NECK);
        fill(screen, 3.5f, "zoe@example.com", "Fits well after washing");
        // a photo from the gallery: the first cell adds one, once reading photos is allowed
        shadowOf(screen.getApplication()).grantPermissions(ImageReviewCreateAdapter.PERMISSION);
        RecyclerView images = screen.findViewById(R.id.reviewCreateImages);
        // A RecyclerView creates no child views until it is measured and laid out; without these
        // two calls getChildAt(0) would return null.
        images.measure(0, 0);
        images.layout(0, 0, 1080, 300);
        images.getChildAt(0).performClick();
        // Pops the pick intent the cell started; the photo is returned for that same intent below.
        Intent pick = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        File photo = File.createTempFile("photo", ".jpg");
        // Writes a real 40×30 RGB JPEG so the app has a file it can decode into a bitmap.
        javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(40, 30, java.awt.image.BufferedImage.TYPE_INT_RGB), "jpg", photo);
        // Delivers RESULT_OK with the file's Uri as if the gallery had answered, which feeds the
        // adapter the photo.
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        assertEquals(1, screen.imageAdapter.bitmapList.size());

        // The count and the latest dialog are captured before the tap, so the new POST and the new
        // dialog can be told apart from earlier ones.
        int posts = reviewPosts();
        Dialog before = ShadowDialog.getLatestDialog();
        screen.findViewById(R.id.reviewCreateSend).performClick();
        Dialog success = null;
        for (int i = 0; i < 300 && (success == null || success.findViewById(R.id.dialogTitleTv) == null); i++) {
            BehindTheChecks.settle(20);
            // success is null unless the latest dialog is non-null, is not the one from before the
            // tap and is showing; the loop also waits until its title view exists, for at most 300
            // rounds.
            success = ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing() ? ShadowDialog.getLatestDialog() : null;
        }
        assertNotNull("the success alert", success);
        assertEquals(screen.getString(R.string.write_review_alert_message_success), message(success));
        assertEquals(posts + 1, reviewPosts());
        BackendServer.Received sent = null;
        // Keeps the last matching POST, which is the one this tap sent, even if earlier posts are
        // in the record.
        for (BackendServer.Received r : StandIns.backend.received())
            if (r.method.equals("POST") && r.path.equals("/api/integration/productReview")) sent = r;
        // 3.5 stars are sent as 4, the photo as a base64 JPEG data URI
        assertTrue(sent.body, sent.body.contains("\"rating\":4") && sent.body.contains("data:image/jpeg;base64, "));
        success.findViewById(R.id.dialogPositiveBtn).performClick();
        // The positive button of the success dialog finishes the write screen.
        assertTrue(screen.isFinishing());

        // the product now shows one review of 4 stars, and its list shows it
        Theme1ProductDetailActivity detail = openProduct(V_NECK, "(1)");
        detail.findViewById(R.id.ratingBarLinearLayoutRB).performClick();
        // Now that the product has a review, the same block opens the review list instead of the
        // write screen.
        Intent listIntent = shadowOf(detail).getNextStartedActivity();
        assertEquals(CommonReviewListActivity.class.getName(), listIntent.getComponent().getClassName());
        CommonReviewListActivity list = Robolectric.buildActivity(CommonReviewListActivity.class, listIntent).setup().get();
        // Read straight after setup, before any waiting, so the average is already shown when the
        // screen is built: one review rounded to 4 gives "4.0".
        assertEquals("4.0", ((TextView) list.findViewById(R.id.reviewAverageText)).getText().toString());
        // The reviews arrive asynchronously, so the adapter's list is polled until it is
        // non-empty.
        for (int i = 0; i < 300 && list.adapter.reviews.isEmpty(); i++)
            BehindTheChecks.settle(20);
        assertEquals(1, list.adapter.reviews.size());
        assertEquals("Zoe", list.adapter.reviews.get(0).getAuthorName());
        assertEquals(1, list.adapter.reviews.get(0).getPictures().size());
    }

    @Test
    public void missingFieldsStarsOrAValidEmailAreRefused() throws Exception {
        // Uses the other product, so nothing attempted here touches V_NECK's reviews.
        CommonCreateReviewListActivity screen = openWriteScreen(LONG_SLEEVE);
        int posts = reviewPosts();
        View send = screen.findViewById(R.id.reviewCreateSend);
        // every empty field is marked at once, the review text's label too
        fill(screen, 5f, "zoe@example.com", "");
        screen.nameEditText.setText("");
        send.performClick();
        assertEquals(Color.RED, screen.nameEditText.getCurrentHintTextColor());
        assertEquals(Color.RED, screen.reviewLabel.getCurrentTextColor());
        // The filled email keeps its normal hint colour, so only the empty fields are marked.
        assertTrue(Color.RED != screen.emailEditText.getCurrentHintTextColor());
        // no stars: the empty-star warning
        fill(screen, 0f, "zoe@example.com", "Nice");
        Dialog before = ShadowDialog.getLatestDialog();
        send.performClick();
        Dialog warning = awaitNewDialog(before);
        assertEquals(screen.getString(R.string.write_review_alert_message_empty_star), message(warning));
        warning.dismiss();
        // an e-mail that is not one is checked before the stars
        fill(screen, 0f, "zoe-at-example", "Nice");
        send.performClick();
        // Waits for a dialog other than the dismissed warning.
        assertEquals(screen.getString(R.string.application_alert_message_invalid_email), message(awaitNewDialog(warning)));
        // The pause gives any request sent by mistake time to reach the backend before the counts
        // are compared.
        BehindTheChecks.settle(200);
        assertEquals(posts, reviewPosts());
    }
}
