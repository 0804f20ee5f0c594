/*
 * Tests the profile screens opened from the drawer's My account row. Each test boots the app,
 * signs out and clears dialogs; openAccount logs Jane in, opens the MY_ACCOUNT row on a new home
 * screen and returns the CommonProfileFragment in its container. The edit test follows the edit
 * row to CommonProfileDetailActivity, checks that an empty last name is refused without a request
 * and that a new first name reaches both the store and Realm. The delete test turns account
 * deletion on in the Realm settings, confirms the dialog and checks the backend request and the
 * logout.
 */
package com.belrito.base.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.widget.EditText;

import com.belrito.BehindTheChecks;
import com.belrito.StandIns;
import com.belrito.base.fragment.CommonEditProfileFragment;
import com.belrito.base.fragment.CommonProfileFragment;
import com.belrito.theme1.activity.Theme1MainActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

import analytics.AppUtils;
import analytics.BasketUtils;
import app.R;
import entities.AppConfigEntity;
import io.realm.Realm;
import model.MenuItem;

/**
 * The profile (edit profile, delete account) behind the licence checks, from the drawer's "My account".
 */
@RunWith(RobolectricTestRunner.class)
public class CommonProfileDetailActivityTest {
    /**
     * Replaced before every test; startPage builds the home screen in openAccount.
     */
    BehindTheChecks.Booted booted;

    @BeforeClass
    public static void standIns() throws Exception {
        StandIns.start();
    }

    @Before
    public void boot() throws Exception {
        booted = BehindTheChecks.boot();
        AppUtils.signOut();
        // Clears any dialog left from an earlier test, so getLatestDialog can only return one
        // shown here.
        ShadowDialog.reset();
    }

    /** Logs Jane in and opens "My account" from the drawer. */
    CommonProfileFragment openAccount() throws Exception {
        CommonLoginActivity login = CommonLoginActivityTest.logIn("jane@example.com", "Passw0rd!");
        // Waits for the login to finish, so the customer is stored before the home screen is
        // built.
        CommonLoginActivityTest.await(login::isFinishing);
        Theme1MainActivity home = Robolectric.buildActivity(Theme1MainActivity.class, booted.startPage).setup().get();
        for (Object item : home.menuItems)
            if (item instanceof MenuItem && "MY_ACCOUNT".equals(((MenuItem) item).getType()))
                home.openMenuItem(item, null, false, null);
        // Runs the queued fragment transaction, so the profile is in the container when it is
        // looked up.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        CommonProfileFragment profile = (CommonProfileFragment) home.getSupportFragmentManager().findFragmentById(R.id.container);
        assertNotNull("the account menu is shown", profile);
        return profile;
    }

    @Test
    public void editingTheNameSavesItAndAnEmptyNameIsRefused() throws Exception {
        // The store's own map for Jane, so a saved change stays for later tests unless the finally
        // block puts the name back.
        Map<String, Object> jane = StandIns.storefront.store().customerByEmail("jane@example.com");
        try {
            CommonProfileFragment profile = openAccount();
            profile.getView().findViewById(R.id.profileEditRow).performClick();
            Intent next = shadowOf(profile.getActivity()).getNextStartedActivity();
            assertEquals(CommonProfileDetailActivity.class.getName(), next.getComponent().getClassName());
            CommonProfileDetailActivity detail = Robolectric.buildActivity(CommonProfileDetailActivity.class, next).setup().get();
            CommonEditProfileFragment form = (CommonEditProfileFragment) detail.getSupportFragmentManager().findFragmentById(R.id.profileDetailContainer);
            assertEquals("Jane", form.firstNameEditText.getText().toString());

            int sent = StandIns.storefront.requests().size();
            ((EditText) form.lastNameEditText).setText("");
            detail.findViewById(R.id.saveProfileButton).performClick();
            assertEquals("the empty last name is marked", Color.RED, form.lastNameLabel.getCurrentTextColor());
            // The pause gives a request sent by mistake time to arrive before the count is
            // compared.
            Thread.sleep(100);
            assertEquals("nothing is sent", sent, StandIns.storefront.requests().size());

            form.firstNameEditText.setText("Janet");
            form.lastNameEditText.setText("Doe");
            detail.findViewById(R.id.saveProfileButton).performClick();
            // A valid save finishes the screen; the asserts then check the store's map and the
            // Realm customer.
            CommonLoginActivityTest.await(detail::isFinishing);
            assertTrue("the screen closes once saved", detail.isFinishing());
            assertEquals("Janet", jane.get("firstName"));
            assertEquals("Janet", BasketUtils.getCustomer(Realm.getDefaultInstance()).getFirstName());
        } finally {
            // Restores the first name even when an assertion fails, so other tests still find
            // "Jane".
            jane.put("firstName", "Jane");
        }
    }

    @Test
    public void deleteAccountAsksThenDeletesAndLogsOut() throws Exception {
        Realm realm = Realm.getDefaultInstance();
        AppConfigEntity settings = BasketUtils.getAppSettings(realm);
        // Written to Realm before openAccount, so the account screen is built with deletion
        // enabled.
        settings.accountDeletionEnabled = true;
        realm.beginTransaction();
        realm.copyToRealmOrUpdate(settings);
        realm.commitTransaction();
        CommonProfileFragment profile = openAccount();
        // Clears the record after the login, so only requests from the delete flow are checked
        // below.
        StandIns.backend.clearReceived();

        profile.getView().findViewById(R.id.profileDeleteAccountRow).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(CommonLoginActivityTest.dialogText(confirm).contains(profile.getString(R.string.chat_alert_message_warning_account_deletion)));
        // Opening the confirmation must not send the delete request on its own.
        assertTrue("nothing is sent before confirming", StandIns.backend.received("/api/config/deleteAccount").isEmpty());
        // Reset before confirming, so awaitDialog returns the result dialog and not the
        // confirmation.
        ShadowDialog.reset();
        CommonLoginActivityTest.find(confirm.getWindow().getDecorView(), profile.getString(R.string.button_title_ok)).performClick();

        Dialog done = BehindTheChecks.awaitDialog();
        assertTrue(CommonLoginActivityTest.dialogText(done).contains(profile.getString(R.string.account_deletion_alert_message_success)));
        // The delete request carries the signed-in customer's email, and after it the customer is
        // no longer stored.
        assertEquals("jane@example.com", StandIns.backend.received("/api/config/deleteAccount").get(0).json().getAsJsonObject().get("email").getAsString());
        assertNull("logged out", BasketUtils.getCustomer(Realm.getDefaultInstance()));
    }
}
