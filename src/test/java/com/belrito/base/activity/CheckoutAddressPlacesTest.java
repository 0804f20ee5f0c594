package com.belrito.base.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.belrito.BehindTheChecks;
import com.belrito.StandIns;
import com.belrito.base.fragment.CommonShippingFragment;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.R;

/**
 * Job 14, the address step's autocomplete: typing in the address line lists the places the Places
 * stand-in suggests; picking one puts its street in the line and fills city, state, ZIP and country
 * from the place's address.
 */
@RunWith(RobolectricTestRunner.class)
public class CheckoutAddressPlacesTest {
    @BeforeClass
    public static void standIns() throws Exception {
        StandIns.start();
    }

    @Before
    public void boot() throws Exception {
        CommonWebCheckoutActivityTest.bootWithTwoTees();
        analytics.BasketUtils.getSettings(io.realm.Realm.getDefaultInstance()).checkoutType = "NATIVE";
    }

    @Test
    public void typingTheAddressListsPlacesAndPickingOneFillsTheAddress() throws Exception {
        CommonShippingFragment step = CommonCheckoutActivityTest.openAddressStep();
        step.address1EditText.requestFocus();
        step.address1EditText.setText("350 fif");
        for (int i = 0; i < 300 && step.searchField.getAdapter().getCount() == 0; i++)
            BehindTheChecks.settle(20);
        assertEquals(1, step.searchField.getAdapter().getCount());
        View row = ((android.widget.ArrayAdapter<?>) step.searchField.getAdapter()).getView(0, null, new FrameLayout(step.getContext()));
        assertEquals("350 Fifth Avenue", ((TextView) row.findViewById(R.id.searchFullText)).getText().toString());
        assertEquals("New York, NY, USA", ((TextView) row.findViewById(R.id.searchFullText2)).getText().toString());

        row.findViewById(R.id.place_layout).performClick();
        for (int i = 0; i < 300 && step.zipEditText.length() == 0; i++)
            BehindTheChecks.settle(20);
        assertEquals("350 Fifth Avenue", step.address1EditText.getText().toString());
        assertEquals("10118", step.zipEditText.getText().toString());
        assertEquals("New York", step.cityEditText.getText().toString());
        assertEquals("New York", step.provinceInput.getText().toString());
        assertEquals("United States", step.countryTextView.getText().toString());
        assertEquals("US", step.countryCode);
        assertTrue(StandIns.backend.received("/maps/api/place/details/json").size() > 0);
    }
}
