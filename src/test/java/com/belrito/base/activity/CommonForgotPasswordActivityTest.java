/*
 * Tests the password-reset screen against the customers held by StandIns.storefront. reset clears
 * dialogs, types an email, taps reset and returns the dialog that follows. A known email is
 * appended to the store's recoveryEmails, an unknown one shows the server's "Could not find
 * customer" text, and a blank email is refused without a request. Pressing OK on the first success
 * dialog then closes the screen.
 */
package com.belrito.base.activity;

import static com.belrito.base.activity.CommonLoginActivityTest.dialogText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.EditText;

import com.belrito.BehindTheChecks;
import com.belrito.StandIns;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.R;

/** Password reset: customerRecover against the Storefront stand-in's customers. */
@RunWith(RobolectricTestRunner.class)
public class CommonForgotPasswordActivityTest {

    @BeforeClass
    public static void standIns() throws Exception {
        StandIns.start();
    }

    @Before
    public void boot() throws Exception {
        BehindTheChecks.boot();
        // Clears any dialog left from an earlier test, so this test's first awaitDialog cannot
        // return it.
        ShadowDialog.reset();
    }

    static Dialog reset(CommonForgotPasswordActivity screen, String email) throws InterruptedException {
        // Cleared on every call, so an earlier dialog cannot be mistaken for the one this reset
        // shows.
        ShadowDialog.reset();
        ((EditText) screen.findViewById(R.id.emailEditText)).setText(email);
        screen.findViewById(R.id.resetButton).performClick();
        return BehindTheChecks.awaitDialog();
    }

    @Test
    public void resetMailsKnownCustomerOnlyAndRefusesEmptyEmail() throws Exception {
        CommonForgotPasswordActivity screen = Robolectric.buildActivity(CommonForgotPasswordActivity.class).setup().get();
        java.util.List<String> mailed = StandIns.storefront.store().recoveryEmails;
        // The list is shared store state, so the test compares against its size at the start
        // rather than against zero.
        int before = mailed.size();
        Dialog done = reset(screen, "jane@example.com");
        assertTrue(dialogText(done).contains(screen.getString(R.string.reset_password_alert_message_success)));
        assertEquals("jane@example.com", mailed.get(mailed.size() - 1));

        assertTrue(dialogText(reset(screen, "nobody@example.com")).contains("Could not find customer"));
        int sent = StandIns.storefront.requests().size();
        // An email of only spaces is refused like an empty one.
        assertTrue(dialogText(reset(screen, "  ")).contains(screen.getString(R.string.application_alert_message_please_fill)));
        // The pause gives a request sent by mistake time to arrive before the count is compared.
        Thread.sleep(100);
        assertEquals("nothing is sent for an empty email", sent, StandIns.storefront.requests().size());
        // Only the known customer's reset added an email; the unknown and blank ones added none.
        assertEquals(before + 1, mailed.size());
        // done is the first success dialog, still held although later dialogs were shown.
        done.findViewById(R.id.dialogPositiveBtn).performClick();
        BehindTheChecks.settle(600);
        assertTrue("OK on the success closes the screen", !done.isShowing() && screen.isFinishing());
    }
}
