package com.belrito.base.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import com.belrito.BehindTheChecks;
import com.belrito.StandIns;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import analytics.AppUtils;
import app.R;

/**
 * Job 18 (address book) behind the licence checks: the signed-in customer's saved addresses from the Storefront stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class CommonChooseAdressActivityTest {
    @BeforeClass
    public static void standIns() throws Exception {
        StandIns.start();
    }

    @Test
    public void addressBookListsAndDeletesTheCustomersAddresses() throws Exception {
        BehindTheChecks.boot();
        AppUtils.signOut();
        CommonLoginActivity login = CommonLoginActivityTest.logIn("jane@example.com", "Passw0rd!");
        CommonLoginActivityTest.await(login::isFinishing);

        CommonChooseAdressActivity book = Robolectric.buildActivity(CommonChooseAdressActivity.class).setup().get();
        CommonLoginActivityTest.await(() -> book.addressAdapter.getItemCount() == 2);
        assertEquals(2, book.addressAdapter.getItemCount());
        book.addressRecycler.measure(0, 0);
        book.addressRecycler.layout(0, 0, 1000, 2000);
        assertEquals("350 Fifth Avenue, New York", ((TextView) book.addressRecycler.getChildAt(0)).getText().toString());
        assertEquals("1 Main Street, Brooklyn", ((TextView) book.addressRecycler.getChildAt(1)).getText().toString());

        // Job 18, delete: a long press asks first; OK sends customerAddressDelete and the row goes.
        book.addressRecycler.getChildAt(1).performLongClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialogPositiveBtn).performClick();
        CommonLoginActivityTest.await(() -> book.addressAdapter.getItemCount() == 1);
        assertEquals("350 Fifth Avenue", book.addressAdapter.addresses.get(0).getAddress1());
        CommonChooseAdressActivity reopened = Robolectric.buildActivity(CommonChooseAdressActivity.class).setup().get();
        CommonLoginActivityTest.await(() -> reopened.addressAdapter.getItemCount() > 0);
        assertEquals(1, reopened.addressAdapter.getItemCount());
    }
}
