package com.belrito.theme1.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.belrito.BehindTheChecks;
import com.belrito.StandIns;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import app.R;

/**
 * The phone quick action: the drawer's phone fast action ("Call us", the stand-in's second
 * account) asks in a dialog whether to call its number; "Call" closes it and, half a second later,
 * asks for CALL_PHONE (request 203) when it is not granted, or calls the number when it is.
 */
@RunWith(RobolectricTestRunner.class)
public class PhoneQuickActionTest {
    Theme1MainActivity main;

    @BeforeClass
    public static void standIns() throws Exception {
        StandIns.start();
    }

    @Before
    public void openStartPage() throws Exception {
        main = Robolectric.buildActivity(Theme1MainActivity.class, BehindTheChecks.boot().startPage).setup().get();
        // Runs the start-up work posted to the main looper before the test taps anything.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void callAsksForThePermissionThenCallsTheNumber() {
        TextView phone = main.findViewById(R.id.secondarySocialTv);
        assertEquals("Call us", phone.getText().toString());
        while (shadowOf(main).getNextStartedActivity() != null) ; // what the start left in the app-wide list

        // The queue was drained first, so every started activity checked below comes from this
        // tap.
        Dialog dialog = tapAndCall(phone);
        assertFalse(dialog.isShowing());
        ShadowActivity.PermissionsRequest asked = shadowOf(main).getLastRequestedPermission();
        // The request code and permission must both match what the screen asks for.
        assertEquals(203, asked.requestCode);
        assertEquals(Manifest.permission.CALL_PHONE, asked.requestedPermissions[0]);
        // no call yet: the only screen started is the permission prompt
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(main).getNextStartedActivity().getAction());
        assertNull(shadowOf(main).getNextStartedActivity());

        // Granted app-wide, so the second tap takes the calling branch instead of asking again.
        shadowOf(main.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        tapAndCall(phone);
        Intent call = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        // The tel: URI carries the number exactly as the dialog showed it, spaces included.
        assertEquals("tel:+1 555 0100", call.getData().toString());
    }

    /** Taps the fast action, checks the dialog shows the number, taps "Call" and lets the delayed step run. */
    Dialog tapAndCall(TextView phone) {
        phone.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("+1 555 0100", ((TextView) dialog.findViewById(R.id.dialogMessageTv)).getText().toString());
        dialog.findViewById(R.id.dialogPositiveBtn).performClick();
        // 600 ms covers the half-second delay before the permission check or the call.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        return dialog;
    }
}
