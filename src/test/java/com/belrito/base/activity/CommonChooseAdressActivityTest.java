package com.belrito.base.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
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
 * Address book behind the licence checks: the signed-in customer's saved addresses from the Storefront stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class CommonChooseAdressActivityTest {
    @BeforeClass
    public static void standIns() throws Exception {
        StandIns.start();
    }

    /** Boots behind the checks and logs Jane in through the login screen. */
    static void signInJane() throws Exception {
        BehindTheChecks.boot();
        // Signing out before the login makes each test start from no session, whatever an earlier
        // test left.
        AppUtils.signOut();
        CommonLoginActivity login = CommonLoginActivityTest.logIn("jane@example.com", "Passw0rd!");
        // The login screen closes once the sign-in succeeds; the address book is opened only after
        // that, so its query has a customer to load.
        CommonLoginActivityTest.await(login::isFinishing);
    }

    /** Opens the address book as the account opens it (from MY_ACCOUNT), once its addresses are listed. */
    static org.robolectric.android.controller.ActivityController<CommonChooseAdressActivity> openAccountAddressBook() throws Exception {
        org.robolectric.android.controller.ActivityController<CommonChooseAdressActivity> controller = Robolectric.buildActivity(CommonChooseAdressActivity.class,
                new android.content.Intent(org.robolectric.RuntimeEnvironment.getApplication(), CommonChooseAdressActivity.class).putExtra("from", "MY_ACCOUNT")).setup();
        // Waiting for at least one row means the list has been filled, so callers can read
        // addresses.get(0) right away.
        CommonLoginActivityTest.await(() -> controller.get().addressAdapter.getItemCount() > 0);
        return controller;
    }

    @Test
    public void addressBookListsAndDeletesTheCustomersAddresses() throws Exception {
        signInJane();

        CommonChooseAdressActivity book = Robolectric.buildActivity(CommonChooseAdressActivity.class).setup().get();
        // Both conditions are needed: the default suffix depends on defaultAddressId, and reading
        // the rows before it arrives would miss the mark.
        CommonLoginActivityTest.await(() -> book.addressAdapter.getItemCount() == 2 && book.defaultAddressId != null);
        assertEquals(2, book.addressAdapter.getItemCount());
        shadowOf(Looper.getMainLooper()).idle();
        // A RecyclerView creates no child views until it is measured and laid out; without this,
        // getChildAt returns null.
        book.addressRecycler.measure(0, 0);
        book.addressRecycler.layout(0, 0, 1000, 2000);
        assertEquals("her default is marked", "350 Fifth Avenue, New York" + book.getString(R.string.address_default_suffix), ((TextView) book.addressRecycler.getChildAt(0).findViewById(R.id.addressText)).getText().toString());
        assertEquals("1 Main Street, Brooklyn", ((TextView) book.addressRecycler.getChildAt(1).findViewById(R.id.addressText)).getText().toString());

        // Delete: a long press asks first; OK sends customerAddressDelete and the row goes.
        book.addressRecycler.getChildAt(1).performLongClick();
        // Lets the confirmation dialog show before its OK button is pressed.
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialogPositiveBtn).performClick();
        CommonLoginActivityTest.await(() -> book.addressAdapter.getItemCount() == 1);
        assertEquals("350 Fifth Avenue", book.addressAdapter.addresses.get(0).getAddress1());
        CommonChooseAdressActivity reopened = Robolectric.buildActivity(CommonChooseAdressActivity.class).setup().get();
        CommonLoginActivityTest.await(() -> reopened.addressAdapter.getItemCount() > 0);
        assertEquals(1, reopened.addressAdapter.getItemCount());
    }

    @Test
    public void aTappedAddressBecomesTheDefault() throws Exception {
        signInJane();
        java.util.Map<String, Object> jane = StandIns.storefront.store().customerByEmail("jane@example.com");
        Object before = jane.get("defaultAddress");
        // Map.of is immutable, so the fields are copied into a HashMap before they go to the
        // store.
        java.util.Map<String, Object> added = StandIns.storefront.store().addAddress(jane, new java.util.HashMap<>(java.util.Map.of(
                "address1", "9 Harbour Road", "city", "Boston", "country", "United States", "zip", "02110")));
        try {
            CommonChooseAdressActivity book = Robolectric.buildActivity(CommonChooseAdressActivity.class).setup().get();
            CommonLoginActivityTest.await(() -> book.addressAdapter.getItemCount() > 1);
            // The test takes the last row as the added address; with Jane's 2 saved addresses plus
            // this one, that is index 2.
            int last = book.addressAdapter.getItemCount() - 1;
            book.addressRecycler.measure(0, 0);
            book.addressRecycler.layout(0, 0, 1000, 2000);
            book.addressRecycler.getChildAt(last).performClick();
            CommonLoginActivityTest.await(() -> added.get("id").equals(book.defaultAddressId));
            assertEquals(added.get("id"), jane.get("defaultAddress"));
            shadowOf(Looper.getMainLooper()).idle();
            // Lays the list out again after the rebind so the row shows the new default suffix.
            book.addressRecycler.layout(0, 0, 1000, 2000);
            assertEquals("9 Harbour Road, Boston" + book.getString(R.string.address_default_suffix),
                    ((TextView) book.addressRecycler.getChildAt(last).findViewById(R.id.addressText)).getText().toString());
        } finally {
            // Removes the address and restores the old default even when an assertion fails.
            StandIns.storefront.store().deleteAddress(jane, added);
            jane.put("defaultAddress", before);
        }
    }

    @Test
    public void anAddressAddedFromTheAccountIsSavedAndListedAndAnUnknownCountryIsRefused() throws Exception {
        signInJane();
        org.robolectric.android.controller.ActivityController<CommonChooseAdressActivity> controller = openAccountAddressBook();
        CommonChooseAdressActivity book = controller.get();
        int before = book.addressAdapter.getItemCount();
        book.findViewById(R.id.add_new).performClick();
        android.content.Intent next = shadowOf(book).getNextStartedActivity();
        // The add button opens the shared address form in create mode.
        assertEquals("addressCreate", next.getStringExtra("from"));
        CommonCheckoutActivity form = Robolectric.buildActivity(CommonCheckoutActivity.class, next).setup().get();
        try {
            ((android.widget.EditText) form.findViewById(R.id.shippingFirstNameEditText)).setText("Jane");
            ((android.widget.EditText) form.findViewById(R.id.shippingLastNameEditText)).setText("Doe");
            ((android.widget.EditText) form.findViewById(R.id.shippingAddress1EditText)).setText("12 Elm Street");
            ((android.widget.EditText) form.findViewById(R.id.shippingAddress2EditText)).setText("Unit 4");
            ((android.widget.EditText) form.findViewById(R.id.shippingPhoneEditText)).setText("+15125550104");
            ((android.widget.EditText) form.findViewById(R.id.shippingCityEditText)).setText("Austin");
            ((android.widget.EditText) form.findViewById(R.id.shippingZipEditText)).setText("73301");
            ((android.widget.EditText) form.findViewById(R.id.shippingCountryEditText)).setText("Atlantis");
            // Clears earlier dialogs so the dialog awaited next comes from this submit.
            ShadowDialog.reset();
            form.findViewById(R.id.shippingContinueButton).performClick();
            assertTrue("the stand-in's reason is shown", BehindTheChecks.awaitDialog() != null);
            // The refused country leaves the form open, so the same form can be sent again with a
            // valid country.
            assertTrue(!form.isFinishing());

            ((android.widget.EditText) form.findViewById(R.id.shippingCountryEditText)).setText("United States");
            form.findViewById(R.id.shippingContinueButton).performClick();
            CommonLoginActivityTest.await(form::isFinishing);
            assertTrue("the form closes once saved", form.isFinishing());
            // Takes the book through a background round trip; the list is expected to show the new
            // address when it comes back, appended at index before (e.g. 2 rows before, new row at
            // index 2).
            controller.pause().stop().restart().start().resume();
            CommonLoginActivityTest.await(() -> book.addressAdapter.getItemCount() == before + 1);
            assertEquals("12 Elm Street", book.addressAdapter.addresses.get(before).getAddress1());
            assertEquals("Unit 4", book.addressAdapter.addresses.get(before).getAddress2());
            assertEquals("+15125550104", book.addressAdapter.addresses.get(before).getPhone());
        } finally {
            // Removes the address by its street even if the test fails partway.
            deleteJanesAddresses("12 Elm Street");
        }
    }

    /** Takes the addresses at the street a test added off Jane's account in the Storefront stand-in again. */
    static void deleteJanesAddresses(String address1) {
        java.util.Map<String, Object> jane = StandIns.storefront.store().customerByEmail("jane@example.com");
        // Walks a copy because deleteAddress may remove from the list being walked. Every address
        // whose address1 matches is removed; if none match, nothing happens.
        for (Object a : new java.util.ArrayList<>((java.util.List<?>) jane.get("addresses")))
            if (address1.equals(((java.util.Map<?, ?>) a).get("address1")))
                StandIns.storefront.store().deleteAddress(jane, (java.util.Map<String, Object>) a);
    }

    @Test
    public void anAddressEditedFromTheListIsSavedAndAnUnknownCountryIsRefused() throws Exception {
        signInJane();
        java.util.Map<String, Object> jane = StandIns.storefront.store().customerByEmail("jane@example.com");
        org.robolectric.android.controller.ActivityController<CommonChooseAdressActivity> controller = openAccountAddressBook();
        CommonChooseAdressActivity book = controller.get();
        String id = book.addressAdapter.addresses.get(0).getId().value;
        // stored is the store's own map for that address, so edits made through the app show up in
        // it directly.
        java.util.Map<String, Object> stored = StandIns.storefront.store().findAddress(jane, id);
        Object street = stored.get("address1");
        // A shallow copy of the fields as they were, used to restore them in finally.
        java.util.Map<String, Object> saved = new java.util.HashMap<>(stored);
        try {
            book.addressRecycler.measure(0, 0);
            book.addressRecycler.layout(0, 0, 1000, 2000);
            book.addressRecycler.getChildAt(0).findViewById(R.id.addressEditButton).performClick();
            android.content.Intent next = shadowOf(book).getNextStartedActivity();
            // The row's edit button opens the same form in edit mode, filled from the address.
            assertEquals("addressEdit", next.getStringExtra("from"));
            CommonCheckoutActivity form = Robolectric.buildActivity(CommonCheckoutActivity.class, next).setup().get();
            android.widget.EditText address1 = form.findViewById(R.id.shippingAddress1EditText);
            android.widget.EditText country = form.findViewById(R.id.shippingCountryEditText);
            assertEquals(street, address1.getText().toString());
            // Keeps the form's valid country name so it can be put back after the refused try.
            String countryName = country.getText().toString();

            address1.setText("77 Edited Street");
            country.setText("Atlantis");
            ShadowDialog.reset();
            form.findViewById(R.id.shippingContinueButton).performClick();
            assertTrue("the stand-in's reason is shown", BehindTheChecks.awaitDialog() != null);
            // A refused edit must leave the stored street unchanged.
            assertEquals(street, stored.get("address1"));

            country.setText(countryName);
            form.findViewById(R.id.shippingContinueButton).performClick();
            CommonLoginActivityTest.await(form::isFinishing);
            // The accepted edit is written into the same stored map.
            assertEquals("77 Edited Street", stored.get("address1"));
            controller.pause().stop().restart().start().resume();
            // The first row must show the edited street once the list has reloaded.
            CommonLoginActivityTest.await(() -> "77 Edited Street".equals(book.addressAdapter.addresses.get(0).getAddress1()));
            assertEquals("77 Edited Street", book.addressAdapter.addresses.get(0).getAddress1());
        } finally {
            // Restores the fields in place rather than replacing the map, so the store keeps
            // holding the same object.
            stored.clear();
            stored.putAll(saved);
        }
    }
}
