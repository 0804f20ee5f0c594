/*
 * Checks the preview app's start and login screens in Robolectric against the backend that
 * StandIns starts. The scan helper taps scan, answers the capture request with a code and then
 * polls, with real sleeps and main-looper idles, until some screen starts. A good code stores the
 * preview session in the app's shared preferences and starts PreviewConfigActivity; a wrong one
 * starts nothing and shows the no-preview state. The login tests fill CommonPreviewLoginActivity's
 * fields and read its error text, recorded requests and result. A good login returns the code
 * under the same extra key a scan uses.
 */
package com.belrito.base.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.belrito.BelritoApplication;
import com.belrito.StandIns;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import app.R;

/**
 * The preview app's start screen. A scanned preview code (handed in as the capture screen's
 * result) is checked by the backend stand-in (/authenticate/preview); the session is stored and
 * the preview of that shop starts. A wrong code shows the no-preview state; the login with e-mail
 * and password (/login/mobile) answers the preview code, an empty field is refused.
 */
@RunWith(RobolectricTestRunner.class)
public class ScanActivityTest {
    /**
     * This is the code the backend accepts, and a correct preview login returns it as the result.
     */
    static final String CODE = "belrito-preview-7c41d2";

    @BeforeClass
    public static void standIns() throws Exception {
        // Runs once per class, so backend requests recorded by one test stay visible to the later
        // ones.
        StandIns.start();
    }

    /** Scans the code: taps scan, answers the capture screen with the code, pumps until something starts. */
    static Intent scan(ScanActivity activity, String code) throws InterruptedException {
        activity.findViewById(R.id.scanButton).performClick();
        // Scanning starts the capture screen for a result, and that request is needed to send back
        // the answer.
        ShadowActivity.IntentForResult capture = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(CaptureActivityPortrait.class.getName(), capture.intent.getComponent().getClassName());
        // Removes the same start from the plain started queue, so that awaitStarted does not
        // mistake the capture screen for the screen that follows the scan.
        shadowOf(activity).getNextStartedActivity(); // the capture screen itself
        // Gives the code back under the SCAN_RESULT extra as a successful capture would.
        shadowOf(activity).receiveResult(capture.intent, Activity.RESULT_OK, new Intent().putExtra(CaptureActivityPortrait.SCAN_RESULT, code));
        return awaitStarted(activity);
    }

    static Intent awaitStarted(Activity activity) throws InterruptedException {
        // Gives up after 150 rounds of 20 ms sleeps, about 3 seconds, and returns null; the real
        // sleep lets work off the main looper make progress between idles.
        for (int i = 0; i < 150; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null) return next;
        }
        return null;
    }

    @Test
    public void scannedPreviewCodeStoresTheSessionAndStartsThePreview() throws Exception {
        ScanActivity activity = Robolectric.buildActivity(ScanActivity.class).setup().get();
        Intent preview = scan(activity, CODE);
        assertNotNull("the preview did not start", preview);
        assertEquals(PreviewConfigActivity.class.getName(), preview.getComponent().getClassName());
        SharedPreferences prefs = BelritoApplication.instance.sharedPreferences;
        // The "hasPreview" flag, the two tokens and the shop domain are all stored in the app's
        // shared preferences.
        assertTrue(prefs.getBoolean("hasPreview", false));
        assertTrue(prefs.getString("previewAccessToken", "").startsWith("be-preview-app-belrito-demo-"));
        assertEquals("belrito-storefront-token-3b7e", prefs.getString("previewStorefrontToken", null));
        // The shop domain passed to the preview matches the one stored in preferences.
        assertEquals(prefs.getString("previewShopDomain", null), preview.getStringExtra("shopDomain"));
        assertEquals("theme1", activity.themeId);
        assertEquals("shop-belrito-demo", BelritoApplication.instance.previewShopId);
        // Scans the shared log for any preview request whose body carries the code.
        assertTrue(StandIns.backend.received("/authenticate/preview").stream().anyMatch(r -> r.body.contains(CODE)));
    }

    @Test
    public void wrongPreviewCodeStartsNothingAndShowsNoPreview() throws Exception {
        ScanActivity activity = Robolectric.buildActivity(ScanActivity.class).setup().get();
        // Null means nothing started within the whole wait of awaitStarted.
        assertNull(scan(activity, "not-a-preview-code"));
        assertEquals(activity.getString(R.string.preview_status_none), ((TextView) activity.findViewById(R.id.scanStatus)).getText().toString());
        assertEquals(View.GONE, activity.previewButton.getVisibility());
        assertEquals(View.GONE, activity.loadingLayout.getVisibility());
        // The default of true makes this pass only when "hasPreview" is actually stored as false,
        // not when the key is missing.
        assertFalse(BelritoApplication.instance.sharedPreferences.getBoolean("hasPreview", true));
    }

    /** The preview login's back button (ViewClickDispatcher 1) closes the screen. */
    @Test
    public void previewLoginBackButtonClosesIt() {
        CommonPreviewLoginActivity login = Robolectric.buildActivity(CommonPreviewLoginActivity.class).setup().get();
        // The back button closes the login screen without making any request.
        login.findViewById(R.id.previewLoginBack).performClick();
        assertTrue(login.isFinishing());
    }

    /** The login refuses an empty field and wrong credentials (showing why); right ones answer the preview code. */
    @Test
    public void previewLoginAnswersThePreviewCode() throws Exception {
        CommonPreviewLoginActivity login = Robolectric.buildActivity(CommonPreviewLoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.previewLoginEmail)).setText("owner@belrito-demo.example");
        login.findViewById(R.id.previewLoginButton).performClick();
        assertEquals(login.getString(R.string.preview_login_empty_field), login.errorView.getText().toString());
        // The empty field is refused before any request, so /login/mobile was never called.
        assertTrue(StandIns.backend.received("/login/mobile").isEmpty());

        ((EditText) login.findViewById(R.id.previewLoginPassword)).setText("wrong");
        login.findViewById(R.id.previewLoginButton).performClick();
        // Polls until the loading view hides, which happens once the login answer has been
        // handled, and only then reads the error.
        for (int i = 0; i < 150 && login.loadingView.getVisibility() == View.VISIBLE; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(login.getString(R.string.preview_login_failed), login.errorView.getText().toString());

        ((EditText) login.findViewById(R.id.previewLoginPassword)).setText("preview-pass-2026");
        login.findViewById(R.id.previewLoginButton).performClick();
        // A correct login finishes the screen, so the poll waits for isFinishing and not for the
        // loading view.
        for (int i = 0; i < 150 && !login.isFinishing(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        // The result uses CaptureActivityPortrait.SCAN_RESULT, the same extra a scan returns, and
        // carries CODE.
        assertEquals(CODE, shadowOf(login).getResultIntent().getStringExtra(CaptureActivityPortrait.SCAN_RESULT));
    }
}
