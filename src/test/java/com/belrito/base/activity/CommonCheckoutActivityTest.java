package com.belrito.base.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;

import com.belrito.BehindTheChecks;
import com.belrito.BelritoApplication;
import com.belrito.FilterOnWorkerThread;
import com.belrito.StandIns;
import com.belrito.base.fragment.CommonReviewFragment;
import com.belrito.base.fragment.CommonShippingFragment;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;


import app.R;

/**
 * Native checkout, behind the licence checks, with the app set to the native checkout:
 * the basket's checkout button opens CommonCheckoutActivity at the address step; a guest's address
 * is set on the stand-in's checkout, the first of its shipping rates becomes the shipping line and
 * the review step shows the order summary; another rate is chosen from the shipping methods and a
 * note is saved.
 */
@RunWith(RobolectricTestRunner.class)
public class CommonCheckoutActivityTest {
    @BeforeClass
    public static void standIns() throws Exception {
        StandIns.start();
    }

    @Before
    public void boot() throws Exception {
        // Two tees give the 38.00 subtotal checked in the summary (2 × 19.00).
        CommonWebCheckoutActivityTest.bootWithTwoTees();
        // Set on the stored settings before the basket opens, so its checkout button opens the
        // native checkout instead of the web one.
        analytics.BasketUtils.getSettings(io.realm.Realm.getDefaultInstance()).checkoutType = "NATIVE";
    }

    /** The basket's checkout button and a payment option, as the user taps them: the native checkout opens at the address step. */
    static CommonShippingFragment openAddressStep() throws Exception {
        CommonBasketActivity basket = CommonBasketActivityTest.open();
        CommonBasketActivityTest.checkout(basket);
        Intent next = BehindTheChecks.awaitStartedActivity(basket);
        assertNotNull(next);
        assertEquals(CommonCheckoutActivity.class.getName(), next.getComponent().getClassName());
        CommonCheckoutActivity checkout = Robolectric.buildActivity(CommonCheckoutActivity.class, next).setup().get();
        // The first step in the container is the address form.
        return (CommonShippingFragment) checkout.getSupportFragmentManager().findFragmentById(R.id.checkoutStepContainer);
    }

    /**
     * The ZIP is a parameter so a test can send an address without one.
     */
    static void fill(CommonShippingFragment step, String zip) {
        step.firstNameEditText.setText("Ada");
        step.lastNameEditText.setText("Guest");
        step.address1EditText.setText("1 Main St");
        step.cityEditText.setText("Springfield");
        step.zipEditText.setText(zip);
        step.countryTextView.setText("United States");
    }

    @Test
    public void aGuestsAddressGetsTheCheckoutsShippingRates() throws Exception {
        CommonShippingFragment step = openAddressStep();
        fill(step, "62701");
        step.continueButton.performClick();
        for (int i = 0; i < 300 && step.selectedShippingRate == null; i++)
            BehindTheChecks.settle(20);
        assertNotNull(step.selectedShippingRate);
        assertEquals("standard", step.selectedShippingRate.getHandle());
        assertEquals("Springfield", BelritoApplication.instance.cart.getShippingAddress().getValue("city"));

        // The rate becomes the checkout's shipping line and the review step shows the summary:
        // 2 x 19.00 with standard shipping (5.00), no tax.
        CommonReviewFragment review = null;
        for (int i = 0; i < 300 && review == null; i++) {
            BehindTheChecks.settle(20);
            if (step.checkoutActivity.getSupportFragmentManager().findFragmentById(R.id.checkoutStepContainer) instanceof CommonReviewFragment)
                review = (CommonReviewFragment) step.checkoutActivity.getSupportFragmentManager().findFragmentById(R.id.checkoutStepContainer);
        }
        assertNotNull(review);
        BehindTheChecks.settle(50);
        // 38.00 + 5.00 standard = 43.00. No tax row is shown.
        assertEquals("standard", BelritoApplication.instance.checkout.shippingLine().getValue("handle"));
        assertEquals("Standard", review.shippingTitleText.getText().toString());
        assertTrue(review.shippingPriceText.getText().toString(), review.shippingPriceText.getText().toString().contains("5.00"));
        assertTrue(review.subtotalText.getText().toString(), review.subtotalText.getText().toString().contains("38.00"));
        assertTrue(review.totalText.getText().toString(), review.totalText.getText().toString().contains("43.00"));
        assertEquals(android.view.View.GONE, review.taxLayout.getVisibility());
        assertEquals(android.view.View.GONE, review.loadingView.getVisibility());


        // The shipping row opens the shipping methods: the express rate is ticked and taken; the summary follows.
        chooseExpress(step, review, "53.00");
        // Express costs 15.00: 38.00 + 15.00 = 53.00.
        assertEquals("Express", review.shippingTitleText.getText().toString());
        assertTrue(review.shippingPriceText.getText().toString(), review.shippingPriceText.getText().toString().contains("15.00"));
        assertTrue(review.totalText.getText().toString(), review.totalText.getText().toString().contains("53.00"));


        // The note row opens the order note; the saved note is on the checkout and in the row.
        review.getView().findViewById(R.id.reviewNoteLayout).performClick();
        // The note screen is started for a result. It is built here by hand, and its result is
        // handed back with receiveResult.
        org.robolectric.shadows.ShadowActivity.IntentForResult noteIntent = org.robolectric.Shadows.shadowOf(step.checkoutActivity).getNextStartedActivityForResult();
        CommonOrderNoteActivity note = Robolectric.buildActivity(CommonOrderNoteActivity.class, noteIntent.intent).setup().get();
        note.noteEditText.setText("Leave at the door");
        note.findViewById(R.id.orderNoteSaveButton).performClick();
        for (int i = 0; i < 300 && !note.isFinishing(); i++)
            BehindTheChecks.settle(20);
        assertTrue(note.isFinishing());
        // No result data is passed. The checkout must carry the saved note on its own, in the
        // checkout and in the row.
        org.robolectric.Shadows.shadowOf(step.checkoutActivity).receiveResult(noteIntent.intent, android.app.Activity.RESULT_OK, null);
        assertEquals("Leave at the door", BelritoApplication.instance.checkout.getNote());
        assertEquals("Leave at the door", review.noteText.getText().toString());

        // "Change address" opens the address list for the summary (request 200), not while the summary loads.
        android.view.View change = review.getView().findViewById(R.id.reviewChangeAddressTv);
        while (org.robolectric.Shadows.shadowOf(step.checkoutActivity).getNextStartedActivityForResult() != null) ;
        // The loop above drains earlier started intents, so the null check below can only see this
        // tap. While the summary shows as loading, the tap must start nothing.
        review.loadingView.setVisibility(android.view.View.VISIBLE);
        change.performClick();
        assertNull(org.robolectric.Shadows.shadowOf(step.checkoutActivity).getNextStartedActivityForResult());
        review.loadingView.setVisibility(android.view.View.GONE);
        change.performClick();
        android.content.Intent addresses = org.robolectric.Shadows.shadowOf(step.checkoutActivity).getNextStartedActivityForResult().intent;
        assertEquals(CommonChooseAdressActivity.class.getName(), addresses.getComponent().getClassName());
        assertEquals("review", addresses.getStringExtra("from"));
    }

    /** A signed-in customer's address step is filled from her default address and goes on to the rates. */
    @Test
    public void aSignedInCustomersAddressIsFilledFromTheAccount() throws Exception {
        // Jane signs in first so the address step can be filled from her account.
        CommonLoginActivity login = CommonLoginActivityTest.logIn("jane@example.com", "Passw0rd!");
        CommonLoginActivityTest.await(login::isFinishing);
        CommonShippingFragment step = openAddressStep();
        // The account's address arrives after the step opens. Waits until the name is filled.
        for (int i = 0; i < 300 && step.nameInput.length() == 0; i++)
            BehindTheChecks.settle(20);
        assertEquals("jane@example.com", step.emailInput.getText().toString());
        assertEquals("Jane Doe", step.nameInput.getText().toString());
        assertEquals("350 Fifth Avenue", step.address1Input.getText().toString());
        assertEquals("Apt 21", step.address2Input.getText().toString());
        assertEquals("New York", step.cityInput.getText().toString());
        assertEquals("10118", step.zipInput.getText().toString());
        assertEquals("New York", step.provinceInput.getText().toString());
        assertEquals("+12125550101", step.phoneInput.getText().toString());
        assertEquals("US", step.countryCode);
        assertEquals("United States", step.countryText.getText().toString());

        step.continueButton.performClick();
        for (int i = 0; i < 300 && step.selectedShippingRate == null; i++)
            BehindTheChecks.settle(20);
        assertNotNull(step.selectedShippingRate);
        assertEquals("10118", BelritoApplication.instance.cart.getShippingAddress().getValue("zip"));
        // The full name "Jane Doe" is sent with "Jane" as the first name.
        assertEquals("Jane", BelritoApplication.instance.cart.getShippingAddress().getValue("firstName"));
        awaitReview(step);
    }

    /** Taps the summary's shipping row and takes the express rate from the shipping methods; waits for the summary's total. */
    static void chooseExpress(CommonShippingFragment step, CommonReviewFragment review, String total) throws Exception {
        // Opens the shipping methods for a result, then builds that screen by hand.
        review.shippingLayout.performClick();
        org.robolectric.shadows.ShadowActivity.IntentForResult pick = org.robolectric.Shadows.shadowOf(step.checkoutActivity).getNextStartedActivityForResult();
        assertNotNull(pick);
        CommonSelectShippingActivity methods = Robolectric.buildActivity(CommonSelectShippingActivity.class, pick.intent).setup().get();
        // The methods' adapter is set once the rates answer. At most 300 settles.
        for (int i = 0; i < 300 && methods.adapter == null; i++)
            BehindTheChecks.settle(20);
        assertEquals(2, methods.adapter.getItemCount());
        // Laid out by hand so the rows exist as children. Child 1 is the express rate.
        methods.recyclerView.measure(0, 0);
        methods.recyclerView.layout(0, 0, 1000, 2000);
        methods.recyclerView.getChildAt(1).performClick();
        methods.findViewById(R.id.selectShippingConfirmButton).performClick();
        assertTrue(methods.isFinishing());
        // The chosen rate is handed back to the checkout with the methods' result intent.
        org.robolectric.Shadows.shadowOf(step.checkoutActivity).receiveResult(pick.intent, 500, org.robolectric.Shadows.shadowOf(methods).getResultIntent());
        for (int i = 0; i < 300 && !review.totalText.getText().toString().contains(total); i++)
            BehindTheChecks.settle(20);
    }

    /** Over 75.00 the standard rate is free and the summary line says so; the paid express rate chosen after is not shown as free. */
    @Test
    public void aPaidRateChosenAfterAFreeOneIsNotShownAsFree() throws Exception {
        // 4 × 19.00 = 76.00, over 75.00, so standard shipping is free. Express then gives 76.00 +
        // 15.00 = 91.00.
        BelritoApplication.instance.basketItems.put(CommonBasketActivityTest.TEE_BLACK_M, 4);
        CommonShippingFragment step = openAddressStep();
        fill(step, "62701");
        step.continueButton.performClick();
        CommonReviewFragment review = awaitReview(step);
        assertEquals(review.getString(R.string.checkout_title_review_free), review.shippingSummaryText.getText().toString());
        chooseExpress(step, review, "91.00");
        assertTrue(review.totalText.getText().toString(), review.totalText.getText().toString().contains("91.00"));
        // After the paid rate is chosen, the free line is cleared rather than kept.
        assertEquals("", review.shippingSummaryText.getText().toString());
    }

    /** Waits for the summary the chosen rate leads to, so no answer of this test lands in the next one. */
    static CommonReviewFragment awaitReview(CommonShippingFragment step) throws Exception {
        // Waits until the review step replaces the address step in the container, then settles a
        // little longer for its summary.
        for (int i = 0; i < 300 && !(step.checkoutActivity.getSupportFragmentManager().findFragmentById(R.id.checkoutStepContainer) instanceof CommonReviewFragment); i++)
            BehindTheChecks.settle(20);
        BehindTheChecks.settle(50);
        return (CommonReviewFragment) step.checkoutActivity.getSupportFragmentManager().findFragmentById(R.id.checkoutStepContainer);
    }

    /** The app goes to the background while the address and its rate are being set: the summary is there when it comes back. */
    @Test
    public void theSummaryFollowsARateSetWhileTheAppIsAway() throws Exception {
        CommonBasketActivity basket = CommonBasketActivityTest.open();
        CommonBasketActivityTest.checkout(basket);
        ActivityController<CommonCheckoutActivity> checkout = Robolectric.buildActivity(CommonCheckoutActivity.class, BehindTheChecks.awaitStartedActivity(basket)).setup();
        CommonShippingFragment step = (CommonShippingFragment) checkout.get().getSupportFragmentManager().findFragmentById(R.id.checkoutStepContainer);
        fill(step, "62701");
        step.continueButton.performClick();
        // The rate and summary answers arrive while the activity is stopped with its state saved.
        // After start and resume, the summary must be the resumed step.
        checkout.pause().stop().saveInstanceState(new android.os.Bundle());
        awaitReview(step);
        checkout.start().resume();
        assertTrue(awaitReview(step).isResumed());
    }

    /** The stand-in refuses an address without a ZIP: no rate is chosen, the step says so and can be sent again. */
    @Test
    public void anAddressWithoutZipIsRefused() throws Exception {
        CommonShippingFragment step = openAddressStep();
        fill(step, "");
        // The dialog shown before the tap is kept, so the wait below only ends on a new one.
        Dialog before = ShadowDialog.getLatestDialog();
        step.continueButton.performClick();
        for (int i = 0; i < 300 && ShadowDialog.getLatestDialog() == before; i++)
            BehindTheChecks.settle(20);
        assertTrue(ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().isShowing());
        // The button is enabled again, so the fixed address can be sent again.
        assertTrue(step.continueButton.isEnabled());
        assertNull(step.selectedShippingRate);
    }

    /**
     * A signed-in customer's first address, added from the checkout's address list (not the account's):
     * it is saved on the account and the checkout goes on with it ("shipping", AccountCheckoutTask) to the rates and the summary.
     */
    @Test
    public void aFirstAddressAddedInTheCheckoutGoesOnToTheSummary() throws Exception {
        try {
            // null means no shipping address has been chosen yet, so this is the first address.
            CommonShippingFragment step = addAddressFromTheCheckoutsList(null);
            assertEquals("1 Main St", BelritoApplication.instance.shippingAddress.getAddress1());
            assertNotNull(step.selectedShippingRate);
            assertEquals("Springfield", BelritoApplication.instance.cart.getShippingAddress().getValue("city"));
            assertTrue(!step.getActivity().isFinishing());
            awaitReview(step);
        } finally {
            // The added address is deleted in finally, so later tests that sign Jane in see her
            // usual addresses.
            CommonChooseAdressActivityTest.deleteJanesAddresses("1 Main St");
        }
    }

    /**
     * The checkout's address list again, with a shipping address already chosen: the new address is
     * saved (GuestCheckoutTask), set on the checkout instead of the chosen one (CheckoutCallback), and
     * the checkout goes on to its rates and the summary.
     */
    @Test
    public void anotherAddressAddedInTheCheckoutIsSetOnTheCheckout() throws Exception {
        // Only address1 is set. The check below shows this chosen address is kept.
        api.ApiModels.Address chosen = new api.ApiModels.Address();
        chosen.fields.put("address1", "350 Fifth Avenue");
        try {
            CommonShippingFragment step = addAddressFromTheCheckoutsList(chosen);
            assertNotNull(step.selectedShippingRate);
            assertEquals("Springfield", BelritoApplication.instance.cart.getShippingAddress().getValue("city"));
            assertEquals("62701", BelritoApplication.instance.cart.getShippingAddress().getValue("zip"));
            assertEquals("the chosen address is not overwritten", "350 Fifth Avenue", BelritoApplication.instance.shippingAddress.getAddress1());
            assertTrue(!step.getActivity().isFinishing());
            awaitReview(step);
        } finally {
            // The application is shared between tests, so the chosen address is cleared along with
            // the added one.
            BelritoApplication.instance.shippingAddress = null;
            CommonChooseAdressActivityTest.deleteJanesAddresses("1 Main St");
        }
    }

    /**
     * Jane signs in with the given shipping address chosen and opens the basket, then the checkout's
     * address list (from "review"); its add button opens the form, which is filled with a Springfield
     * address and sent. Returns the form's step once the rates have come.
     */
    static CommonShippingFragment addAddressFromTheCheckoutsList(api.ApiModels.Address chosen) throws Exception {
        CommonLoginActivity login = CommonLoginActivityTest.logIn("jane@example.com", "Passw0rd!");
        CommonLoginActivityTest.await(login::isFinishing);
        // Set before the basket opens, so the checkout starts with this address chosen (or none).
        BelritoApplication.instance.shippingAddress = chosen;
        CommonBasketActivityTest.open();
        // The basket creates the checkout asynchronously. The address list needs it before the
        // form is sent.
        for (int i = 0; i < 300 && BelritoApplication.instance.checkout == null; i++)
            BehindTheChecks.settle(20);
        CommonChooseAdressActivity list = Robolectric.buildActivity(CommonChooseAdressActivity.class,
                new Intent(org.robolectric.RuntimeEnvironment.getApplication(), CommonChooseAdressActivity.class).putExtra("from", "review")).setup().get();
        list.findViewById(R.id.add_new).performClick();
        // The add button starts the address form, built here from the intent it started.
        CommonCheckoutActivity form = Robolectric.buildActivity(CommonCheckoutActivity.class, org.robolectric.Shadows.shadowOf(list).getNextStartedActivity()).setup().get();
        CommonShippingFragment step = (CommonShippingFragment) form.getSupportFragmentManager().findFragmentById(R.id.checkoutStepContainer);
        fill(step, "62701");
        step.continueButton.performClick();
        for (int i = 0; i < 300 && step.selectedShippingRate == null; i++)
            BehindTheChecks.settle(20);
        return step;
    }

    /** The address line's autocomplete: the Places stand-in's suggestions are listed; a pick fills city, state, ZIP and country. */
    @Test
    @Config(shadows = FilterOnWorkerThread.class)
    public void typingTheAddressListsPlacesAndPickingOneFillsTheAddress() throws Exception {
        // Focus and typed text on the address line start the Places suggestions.
        CommonShippingFragment step = openAddressStep();
        typeTheAddressLine(step, "350 fif");
        assertEquals(1, step.searchField.getAdapter().getCount());
        // The row is built straight from the adapter with a throwaway parent, without opening the
        // dropdown.
        android.view.View row = ((android.widget.ArrayAdapter<?>) step.searchField.getAdapter()).getView(0, null, new android.widget.FrameLayout(step.getContext()));
        assertEquals("350 Fifth Avenue", ((android.widget.TextView) row.findViewById(R.id.searchFullText)).getText().toString());
        assertEquals("New York, NY, USA", ((android.widget.TextView) row.findViewById(R.id.searchFullText2)).getText().toString());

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

    /** A place in a country without provinces: its locality, not its state, is the city. */
    @Test
    @Config(shadows = FilterOnWorkerThread.class)
    public void pickingAPlaceWithoutProvincesKeepsItsLocalityAsTheCity() throws Exception {
        CommonShippingFragment step = openAddressStep();
        typeTheAddressLine(step, "marienplatz");
        ((android.widget.ArrayAdapter<?>) step.searchField.getAdapter()).getView(0, null, new android.widget.FrameLayout(step.getContext()))
                .findViewById(R.id.place_layout).performClick();
        // The fields are filled after the details answer. Waits for the ZIP.
        for (int i = 0; i < 300 && step.zipEditText.length() == 0; i++)
            BehindTheChecks.settle(20);
        // Munich is the locality, kept as the city since this country has no provinces.
        assertEquals("Munich", step.cityEditText.getText().toString());
    }

    /** Types text into the address line and waits for its suggestions. */
    static void typeTheAddressLine(CommonShippingFragment step, String text) throws Exception {
        // Focus first: the text is typed into the focused address line.
        step.address1EditText.requestFocus();
        step.address1EditText.setText(text);
        // the text can be filtered twice (each pass refills the adapter's list on the filter thread): wait for the last
        for (int pass = 0; pass < 2; pass++, BehindTheChecks.settle(500))
            for (int i = 0; i < 300 && step.searchField.getAdapter().getCount() == 0; i++)
                BehindTheChecks.settle(20);
    }
}
