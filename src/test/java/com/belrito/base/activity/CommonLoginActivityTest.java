/*
 * Tests login, sign-up, logout and token renewal against the customers held by
 * StandIns.storefront. Before each test the app is booted, signed out and its dialogs cleared. A
 * successful login is expected to finish the screen with RESULT_OK, store the customer in Realm
 * and the token under "shopifyToken", and set loggedIn; both logout paths undo all three. The
 * static helpers logIn, await, dialogText, find and collect are also used by the other screen
 * tests.
 */
package com.belrito.base.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.belrito.BehindTheChecks;
import com.belrito.BelritoApplication;
import com.belrito.StandIns;
import com.belrito.base.fragment.CommonProfileFragment;
import com.belrito.theme1.activity.Theme1MainActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import analytics.AppUtils;
import analytics.BasketUtils;
import app.R;
import io.realm.Realm;
import models.Customer;

/**
 * Logging in, signing up and logging out behind the licence checks, against the Storefront stand-in's customers.
 */
@RunWith(RobolectricTestRunner.class)
public class CommonLoginActivityTest {
    /**
     * Replaced before every test; startPage is the intent used to build the home screen.
     */
    BehindTheChecks.Booted booted;

    @BeforeClass
    public static void standIns() throws Exception {
        StandIns.start();
    }

    @Before
    public void boot() throws Exception {
        booted = BehindTheChecks.boot();
        // Signing out before each test keeps a customer from an earlier test from making a login
        // look as if it succeeded.
        AppUtils.signOut();
        ShadowDialog.reset();
    }

    static CommonLoginActivity logIn(String email, String password) {
        // Builds a fresh login screen, fills both fields and taps login; the result is
        // asynchronous, so callers wait with await or awaitDialog.
        CommonLoginActivity login = Robolectric.buildActivity(CommonLoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.emailEditText)).setText(email);
        ((EditText) login.findViewById(R.id.passwordEditText)).setText(password);
        login.findViewById(R.id.loginButton).performClick();
        return login;
    }

    static void await(java.util.function.BooleanSupplier done) throws InterruptedException {
        // Sleeps 20 ms and advances the main looper by 20 ms, for at most 300 rounds (about 6
        // seconds); a timeout returns silently and the caller's assertion reports it.
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
        }
    }

    static String dialogText(Dialog dialog) {
        StringBuilder text = new StringBuilder();
        // Joins the text of every TextView in the dialog's window, one per line, so tests can look
        // for a message wherever the layout puts it.
        collect(dialog.getWindow().getDecorView(), text);
        return text.toString();
    }

    /** The button with the text. */
    static View find(View v, String text) {
        // Searches depth first and returns the first Button whose text is exactly the given text,
        // or null if there is none.
        if (v instanceof android.widget.Button && text.contentEquals(((TextView) v).getText()))
            return v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = find(((ViewGroup) v).getChildAt(i), text);
            if (found != null)
                return found;
        }
        return null;
    }

    static void collect(View v, StringBuilder text) {
        // Buttons and EditTexts extend TextView, so their text is collected along with the labels.
        if (v instanceof TextView)
            text.append(((TextView) v).getText()).append('\n');
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++)
            collect(((ViewGroup) v).getChildAt(i), text);
    }

    @Test
    public void logsInShowsTheAccountAndLogsOut() throws Exception {
        CommonLoginActivity login = logIn("jane@example.com", "Passw0rd!");
        await(login::isFinishing);
        assertTrue("the login screen closes", login.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        Customer customer = BasketUtils.getCustomer(Realm.getDefaultInstance());
        assertEquals("jane@example.com", customer.getEmail());
        // The token saved in preferences must be the same one held by the customer in Realm.
        String token = BelritoApplication.instance.preferences.getString("shopifyToken", "");
        assertEquals(token, customer.getAccessToken());
        // Shows the token was really issued by the store, not built on the device.
        assertNotNull("a token the stand-in issued", StandIns.storefront.store().customerForToken(token));
        assertTrue(BelritoApplication.instance.loggedIn);

        CommonProfileFragment profile = new CommonProfileFragment();
        Theme1MainActivity home = Robolectric.buildActivity(Theme1MainActivity.class, booted.startPage).setup().get();
        // commitNow attaches the fragment at once, so its views and nameText can be read on the
        // next line.
        home.getSupportFragmentManager().beginTransaction().add(android.R.id.content, profile).commitNow();
        assertEquals("Jane Doe", profile.nameText.getText().toString());
        profile.getView().findViewById(R.id.logoutButton).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(dialogText(confirm).contains(profile.getString(R.string.logout_alert_message)));
        // The customer is still stored while the confirmation is open; only the button below signs
        // out.
        assertNotNull(BasketUtils.getCustomer(Realm.getDefaultInstance()));
        // The lookup uppercases the title because find compares the exact text on the button.
        find(confirm.getWindow().getDecorView(), profile.getString(R.string.alert_title_logout).toUpperCase()).performClick();
        await(() -> BasketUtils.getCustomer(Realm.getDefaultInstance()) == null);
        assertNull(BasketUtils.getCustomer(Realm.getDefaultInstance()));
        assertEquals("", BelritoApplication.instance.preferences.getString("shopifyToken", ""));
        assertFalse(BelritoApplication.instance.loggedIn);
    }

    /** From the drawer: its log-out row signs the customer out (the stored token goes too) and the app starts again. */
    @Test
    public void theDrawersLogOutRemovesTheToken() throws Exception {
        CommonLoginActivity login = logIn("jane@example.com", "Passw0rd!");
        await(login::isFinishing);
        Theme1MainActivity home = Robolectric.buildActivity(Theme1MainActivity.class, booted.startPage).setup().get();
        // The drawer's last row is clicked, at position size - 1 with id 0.
        home.menuListView.performItemClick(null, home.menuItems.size() - 1, 0);
        await(home::isFinishing);
        assertTrue("the app starts again", home.isFinishing());
        assertNull(BasketUtils.getCustomer(Realm.getDefaultInstance()));
        assertEquals("", BelritoApplication.instance.preferences.getString("shopifyToken", ""));
        assertFalse(BelritoApplication.instance.loggedIn);
    }

    /** A guest's "My orders" opens the login; a good login associates the basket's checkout with the customer and closes the screen. */
    @Test
    public void logInFromMyOrdersTakesTheBasketsCheckoutAndCloses() throws Exception {
        BehindTheChecks.storeProducts("gid://shopify/Product/2001");
        // Putting a product in the basket and opening the basket gives the app a checkout for the
        // login to associate.
        BelritoApplication.instance.addToBasket(CommonBasketActivityTest.TEE_WHITE_S, 1);
        CommonBasketActivityTest.open();
        Theme1MainActivity home = Robolectric.buildActivity(Theme1MainActivity.class, booted.startPage).setup().get();
        for (Object item : home.menuItems)
            if (item instanceof model.MenuItem && "MY_ORDER".equals(((model.MenuItem) item).getType()))
                home.openMenuItem(item, null, false, null);
        android.content.Intent opened = shadowOf(home).getNextStartedActivity();
        assertEquals("order", opened.getStringExtra("from"));
        // The login is built from the intent the drawer started, so it gets the "order" extra.
        CommonLoginActivity login = Robolectric.buildActivity(CommonLoginActivity.class, opened).setup().get();
        ((EditText) login.findViewById(R.id.emailEditText)).setText("jane@example.com");
        ((EditText) login.findViewById(R.id.passwordEditText)).setText("Passw0rd!");
        login.findViewById(R.id.loginButton).performClick();
        await(login::isFinishing);
        assertTrue("the login screen closes", login.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        // The checkout's email is now Jane's, which shows it was associated with the customer.
        assertEquals("jane@example.com", BelritoApplication.instance.checkout.getValue("email"));
    }

    @Test
    public void wrongPasswordAlertsAndEmptyEmailIsNotSent() throws Exception {
        CommonLoginActivity login = logIn("jane@example.com", "wrong");
        Dialog alert = BehindTheChecks.awaitDialog();
        assertNotNull(alert);
        // A failed login keeps the screen open and stores neither the customer nor a token.
        assertTrue(dialogText(alert).contains(login.getString(R.string.login_alert_message_failed)));
        assertFalse(login.isFinishing());
        assertNull(BasketUtils.getCustomer(Realm.getDefaultInstance()));
        assertEquals("", BelritoApplication.instance.preferences.getString("shopifyToken", ""));

        ShadowDialog.reset();
        int sent = StandIns.storefront.requests().size();
        login = logIn("", "Passw0rd!");
        alert = ShadowDialog.getLatestDialog();
        assertTrue(dialogText(alert).contains(login.getString(R.string.application_alert_message_please_fill)));
        // The button is enabled again after the refusal, so the user can correct the field and
        // retry.
        assertTrue("the button can be tapped again", login.findViewById(R.id.loginButton).isEnabled());
        Thread.sleep(100);
        // The pause gives a request sent by mistake time to arrive before the request count is
        // compared.
        assertEquals("nothing is sent", sent, StandIns.storefront.requests().size());
    }

    @Test
    public void signUpCreatesTheCustomerAndLogsIn() throws Exception {
        CommonSignUpActivity signUp = Robolectric.buildActivity(CommonSignUpActivity.class).setup().get();
        ((EditText) signUp.findViewById(R.id.firstNameEditText)).setText("Sam");
        ((EditText) signUp.findViewById(R.id.lastNameEditText)).setText("Lee");
        ((EditText) signUp.findViewById(R.id.emailEditText)).setText("sam@example.com");
        ((EditText) signUp.findViewById(R.id.passwordEditText)).setText("Secret99");
        signUp.findViewById(R.id.signUpButton).performClick();
        await(signUp::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(signUp).getResultCode());
        // The store now knows the new email, so the customer was created on the server, not only
        // on the device.
        assertNotNull("the stand-in holds the new customer", StandIns.storefront.store().customerByEmail("sam@example.com"));
        assertEquals("Sam", BasketUtils.getCustomer(Realm.getDefaultInstance()).getFirstName());
        assertEquals("sam@example.com", BasketUtils.getCustomer(Realm.getDefaultInstance()).getEmail());
    }

    @Test
    public void linksOpenPasswordResetAndSignUpWhoseSuccessClosesLogin() throws Exception {
        CommonLoginActivity login = Robolectric.buildActivity(CommonLoginActivity.class).setup().get();
        login.findViewById(R.id.forgotPasswordButton).performClick();
        // The reset screen is started normally, while sign-up is started for a result.
        assertEquals(CommonForgotPasswordActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        login.findViewById(R.id.signUpButton).performClick();
        org.robolectric.shadows.ShadowActivity.IntentForResult signUp = shadowOf(login).getNextStartedActivityForResult();
        assertEquals(CommonSignUpActivity.class.getName(), signUp.intent.getComponent().getClassName());
        // 600 is the request code under which the login expects the sign-up result.
        assertEquals(600, signUp.requestCode);
        // The button stays disabled while sign-up is open, so a second tap cannot start another
        // one.
        assertFalse("no second sign-up screen", login.signUpButton.isEnabled());
        // Delivering RESULT_OK enables the button again and finishes the login, as the two asserts
        // show.
        shadowOf(login).receiveResult(signUp.intent, Activity.RESULT_OK, null);
        assertTrue(login.signUpButton.isEnabled());
        assertTrue("signed up and logged in: login closes", login.isFinishing());
    }

    @Test
    public void tokenNearExpiryIsRenewedAndStored() throws Exception {
        CommonLoginActivity login = logIn("jane@example.com", "Passw0rd!");
        await(login::isFinishing);
        String token = BasketUtils.getCustomer(Realm.getDefaultInstance()).getAccessToken();
        // Ten minutes from now, close enough to expiry for the checker to renew the token.
        java.time.Instant soon = java.time.Instant.now().plusSeconds(600);
        // The expiry is shortened in both the store and Realm, so the server and the app agree the
        // token is about to run out.
        StandIns.storefront.store().tokens.get(token).put("expiresAt", soon.toString());
        BasketUtils.saveAccessToken(Realm.getDefaultInstance(), token, java.util.Date.from(soon));

        java.util.concurrent.atomic.AtomicReference<Boolean> renewed = new java.util.concurrent.atomic.AtomicReference<>();
        app.shopify.ShopifyTokenChecker.check(token, (ok, args) -> renewed.set(ok));
        await(() -> renewed.get() != null);
        assertEquals(Boolean.TRUE, renewed.get());
        Customer customer = BasketUtils.getCustomer(Realm.getDefaultInstance());
        assertEquals(token, customer.getAccessToken());
        // The stored expiry must now be more than 29 days past soon, which a renewed token gives
        // and the old one does not.
        assertTrue("the renewed expiry is stored", customer.getTokenExpiresAt().toInstant().isAfter(soon.plusSeconds(29L * 24 * 3600)));
    }

    @Test
    public void aTokenTheStoreNoLongerKnowsIsNotRenewed() throws Exception {
        java.util.concurrent.atomic.AtomicReference<Boolean> renewed = new java.util.concurrent.atomic.AtomicReference<>();
        // This token was never issued by the store, so the check is expected to report false.
        app.shopify.ShopifyTokenChecker.check("revoked-token", (ok, args) -> renewed.set(ok));
        await(() -> renewed.get() != null);
        assertEquals(Boolean.FALSE, renewed.get());
    }
}
