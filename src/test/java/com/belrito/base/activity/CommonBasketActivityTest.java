/*
 * Exercises the basket screen end to end under Robolectric, with products, checkout and discount
 * answers all served by the servers StandIns.start() brings up. Before each test the launcher's
 * bootstrap runs, the product table is emptied and refilled with two tees through the app's own
 * fetch, and the basket is set to two of one variant and one of the other. Each test then builds
 * CommonBasketActivity and pumps the main looper with settle until the loading overlay drops. It
 * lays out the list so its rows exist, then checks row texts, the total, basket counts and Realm
 * rows after taps on quantity buttons, discount and gift card fields, checkout and the protection
 * switch.
 */
package com.belrito.base.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belrito.BehindTheChecks;
import com.belrito.BelritoApplication;
import com.belrito.StandIns;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;

import analytics.BasketUtils;
import app.R;
import com.belrito.base.adapter.BasketWidgetAdapter;
import com.belrito.base.fragment.CheckoutPaymentOptionBottomSheetFragment;
import entities.AppConfigEntity;
import entities.CartWidget;
import entities.CartWidgetConfig;
import entities.CartWidgetSection;
import io.realm.Realm;
import io.realm.RealmList;
import io.swagger.client.model.CartWidgetDto;
import io.swagger.client.model.CartWidgetSectionDto;
import model.Product;

/**
 * Jobs 12 (basket) and 13 (discount codes), behind the licence checks: the products are stored
 * from the Storefront stand-in by the app's own fetch, the basket holds what the product detail
 * adds, and the basket screen keeps the stand-in's checkout in step with it.
 */
@RunWith(RobolectricTestRunner.class)
public class CommonBasketActivityTest {
    /**
     * Variant ids that boot puts in the basket; being inserted in this order into a LinkedHashMap,
     * TEE_BLACK_M is expected as row 0 and TEE_WHITE_S as row 1 in every row lookup below.
     */
    static final String TEE_BLACK_M = "gid://shopify/ProductVariant/200105", TEE_WHITE_S = "gid://shopify/ProductVariant/200101";

    /**
     * Starts the servers once for the whole class; BehindTheChecks.boot needs them running before
     * its first call.
     */
    @BeforeClass
    public static void standIns() throws Exception {
        StandIns.start();
    }

    BehindTheChecks.Booted booted;

    /**
     * Runs before every test, so each starts from a fresh launcher, only the two tees stored, and
     * the same two-line basket.
     */
    @Before
    public void boot() throws Exception {
        booted = BehindTheChecks.boot();
        // only the two tees are stored: the Realm stand-in outlives a test, and earlier tests may have stored every featured product
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        realm.delete(Product.class);
        realm.commitTransaction();
        // Fetched through SessionInitializer.fetchProductsBatch, so the rows look as the start-up
        // stores them; storeProducts throws if they do not arrive.
        BehindTheChecks.storeProducts("gid://shopify/Product/2001", "gid://shopify/Product/2002");
        LinkedHashMap<String, Integer> items = new LinkedHashMap<>();
        items.put(TEE_BLACK_M, 2);
        items.put(TEE_WHITE_S, 1);
        // Two Black / M and one White / S, each priced 19.00 in the assertions below, so the
        // opening total is 3 × 19.00 = 57.00 USD.
        BelritoApplication.instance.addToBasket(items, true);
    }

    /** Pumps until the loading overlay is gone (the checkout answered). */
    static void settle(CommonBasketActivity basket) throws InterruptedException {
        // The first three rounds run whatever the overlay shows, so a checkout request posted
        // after the tap has time to make the overlay visible before its absence is taken as done.
        for (int i = 0; i < 300 && (i < 3 || basket.loadingLayout.getVisibility() == View.VISIBLE); i++)
            BehindTheChecks.settle(20);
        // Without a measure and layout pass the RecyclerView binds no holders and
        // findViewHolderForAdapterPosition returns null; 4000 px of height leaves room for every
        // row and widget the tests read.
        basket.basketRv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        basket.basketRv.layout(0, 0, 1080, 4000);
    }

    static CommonBasketActivity open() throws InterruptedException {
        // setup() takes the activity through create, start and resume, which starts its checkout
        // request; settle then waits for the answer.
        CommonBasketActivity basket = Robolectric.buildActivity(CommonBasketActivity.class).setup().get();
        settle(basket);
        return basket;
    }

    /**
     * Depth-first search for the first visible TextView whose text equals the given string
     * exactly; contentEquals compares styled CharSequences by their characters, and null comes
     * back when nothing matches.
     */
    static View find(View v, String text) {
        if (v instanceof TextView && v.getVisibility() == View.VISIBLE && text.contentEquals(((TextView) v).getText()))
            return v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = find(((ViewGroup) v).getChildAt(i), text);
            if (found != null)
                return found;
        }
        return null;
    }

    /**
     * Looks up a view by id inside the bound row at the given adapter position, failing the test
     * with the position in its message if that row has no holder, which means it was not laid out.
     */
    static View row(CommonBasketActivity basket, int position, int id) {
        RecyclerView.ViewHolder holder = basket.basketRv.findViewHolderForAdapterPosition(position);
        assertNotNull("row " + position, holder);
        return holder.itemView.findViewById(id);
    }

    static String text(CommonBasketActivity basket, int id) {
        return ((TextView) basket.findViewById(id)).getText().toString();
    }

    /**
     * Reads a view from the most recently shown dialog; the dialog must exist, but the view
     * returned can still be null if the id is not in its layout.
     */
    static TextView dialogText(int id) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        return dialog.findViewById(id);
    }

    @Test
    public void basketListsLinesAndChangesThem() throws Exception {
        // Each step's total is a worked number at 19.00 per item: plus on row 0 makes 3 + 1 = 4
        // items, 76.00, minus returns to 57.00; then setting row 1 to 4 gives 2 + 4 = 6 items,
        // 114.00.
        CommonBasketActivity basket = open();
        assertEquals(2, basket.adapter.getItemCount());
        assertEquals("Classic Cotton Tee", ((TextView) row(basket, 0, R.id.product_name)).getText().toString());
        assertEquals("Black / M", ((TextView) row(basket, 0, R.id.productVariantsName)).getText().toString());
        assertEquals("White / S", ((TextView) row(basket, 1, R.id.productVariantsName)).getText().toString());
        assertEquals("2", ((TextView) row(basket, 0, R.id.amount)).getText().toString());
        assertEquals("19.00 USD", ((TextView) row(basket, 1, R.id.price)).getText().toString());
        assertEquals("Total: 57.00 USD", text(basket, R.id.totalPriceTv));

        row(basket, 0, R.id.plus).performClick();
        settle(basket);
        assertEquals(Integer.valueOf(3), BelritoApplication.instance.basketItems.get(TEE_BLACK_M));
        assertEquals("Total: 76.00 USD", text(basket, R.id.totalPriceTv));
        row(basket, 0, R.id.minus).performClick();
        settle(basket);
        assertEquals("Total: 57.00 USD", text(basket, R.id.totalPriceTv));

        // A tap on the amount opens an entry dialog; the typed quantity goes in through its edit
        // text and its apply button.
        row(basket, 1, R.id.amount).performClick();
        ((TextView) dialogText(R.id.dialogEt)).setText("4");
        dialogText(R.id.dialogApplyBtn).performClick();
        settle(basket);
        assertEquals(Integer.valueOf(4), BelritoApplication.instance.basketItems.get(TEE_WHITE_S));
        assertEquals("4", ((TextView) row(basket, 1, R.id.amount)).getText().toString());
        assertEquals("Total: 114.00 USD", text(basket, R.id.totalPriceTv));

        // Deleting row 0 (two black tees) leaves four white ones at 76.00; deleting that last line
        // empties the basket, so the list shows the empty page and the bottom bar is hidden.
        row(basket, 0, R.id.delete).performClick();
        settle(basket);
        assertEquals(1, basket.adapter.getItemCount());
        assertEquals("Total: 76.00 USD", text(basket, R.id.totalPriceTv));
        row(basket, 0, R.id.delete).performClick();
        settle(basket);
        assertTrue(BelritoApplication.instance.basketItems.isEmpty());
        assertNotNull(find(basket.basketRv, basket.getString(R.string.empty_page_title_cart)));
        assertNotNull(find(basket.basketRv, basket.getString(R.string.cart_button_title_go_shopping)));
        assertEquals(View.GONE, basket.bottomLayout.getVisibility());
    }

    /** The basket widgets of the initial data, stored as applyInitialData stores them. */
    void storeCartWidget() {
        CartWidgetDto dto = booted.initialData.a().j();
        CartWidget widget = new CartWidget();
        widget.setTitle(dto.b());
        CartWidgetConfig config = new CartWidgetConfig();
        config.setEnabled(dto.a().a());
        widget.setConfig(config);
        RealmList<CartWidgetSection> sections = new RealmList<>();
        for (CartWidgetSectionDto s : dto.c()) {
            CartWidgetSection section = new CartWidgetSection();
            section.setType(s.a());
            section.setTitle(s.c());
            section.setItems(s.b());
            sections.add(section);
        }
        widget.setSections(sections);
        Realm realm = Realm.getDefaultInstance();
        // The config is read before the transaction opens, modified, then written back with
        // copyToRealmOrUpdate, which updates the existing row rather than adding a second.
        AppConfigEntity app = BasketUtils.getConfig(realm);
        app.setCartWidget(widget);
        realm.beginTransaction();
        realm.copyToRealmOrUpdate(app);
        realm.commitTransaction();
    }

    /**
     * Titles of the products in the horizontal list inside the widget row at the given position;
     * the row must be laid out, and its inner adapter must already be set.
     */
    static java.util.List<String> widgetProducts(CommonBasketActivity basket, int position) {
        RecyclerView widgetRv = (RecyclerView) row(basket, position, R.id.widgetRv);
        java.util.List<String> titles = new ArrayList<>();
        for (Product p : ((BasketWidgetAdapter) widgetRv.getAdapter()).products)
            titles.add(p.getTitle());
        return titles;
    }

    @Test
    public void emptyBasketShowsFavouritesRecentlyViewedAndFeatured() throws Exception {
        // The empty basket gets one product of each kind: 2002 marked favourite and written back,
        // 2001 put into recently viewed, then the basket cleared so the screen opens with no
        // lines.
        storeCartWidget();
        Realm realm = Realm.getDefaultInstance();
        Product favourite = BasketUtils.findProduct(realm, "gid://shopify/Product/2002");
        favourite.favorite = true;
        realm.beginTransaction();
        realm.copyToRealmOrUpdate(favourite);
        realm.commitTransaction();
        BelritoApplication.instance.recentlyViewed.add(BasketUtils.findProduct(realm, "gid://shopify/Product/2001"));
        BelritoApplication.instance.basketItems.clear();
        CommonBasketActivity basket = open();
        // Row order expected by the adapter: the empty-basket message, then the favourites,
        // recently viewed and featured widgets.
        assertEquals(Arrays.asList("EMPTY_BASKET", "FAVORITE", "RECENTLY_VIEWED", "FEATURED"), basket.adapter.itemKeys);
        assertEquals(basket.getString(R.string.empty_page_message_cart_widget), ((TextView) row(basket, 0, R.id.noProductInfoTv)).getText().toString());
        assertEquals(Arrays.asList(favourite.getTitle()), widgetProducts(basket, 1));
        assertEquals(Arrays.asList("Classic Cotton Tee"), widgetProducts(basket, 2));
        // The featured row fills its list only after a separate answer, so the list is re-settled,
        // up to 100 times, until its adapter is set.
        for (int i = 0; i < 100 && ((RecyclerView) row(basket, 3, R.id.widgetRv)).getAdapter() == null; i++)
            settle(basket);
        assertEquals("New Arrivals", ((TextView) row(basket, 3, R.id.widgetTitleTv)).getText().toString());
        assertEquals(8, widgetProducts(basket, 3).size());

        // a featured product that is not stored yet is fetched behind a loading dialog, then opened
        RecyclerView featuredRv = (RecyclerView) row(basket, 3, R.id.widgetRv);
        BasketWidgetAdapter featured = (BasketWidgetAdapter) featuredRv.getAdapter();
        // Picks the first featured product that is not yet stored; tapping it must fetch it first,
        // which is the path under test.
        int at = 0;
        while (BasketUtils.findProduct(realm, featured.products.get(at).getProductId()) != null)
            at++;
        String id = featured.products.get(at).getProductId();
        // A holder is created and bound by hand so the tap reaches the adapter's click handling
        // for exactly that position, whether or not the inner list laid it out.
        BasketWidgetAdapter.BasketWidgetHolder holder = featured.onCreateViewHolder(featuredRv, 0);
        featured.onBindViewHolder(holder, at);
        holder.itemView.performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        android.content.Intent started = BehindTheChecks.awaitStartedActivity(basket);
        // Other activities can be started first; intents are taken in turn until one carries a
        // productId extra.
        while (started != null && started.getStringExtra("productId") == null)
            started = BehindTheChecks.awaitStartedActivity(basket);
        assertEquals(id, started.getStringExtra("productId"));
        assertNotNull(BasketUtils.findProduct(realm, id));
        assertTrue(!ShadowDialog.getLatestDialog().isShowing());
    }

    /**
     * White S is at 1, so minus leaves it at 1 and no checkout update starts, as the overlay stays
     * hidden; of the two quick plus taps only the first counts, giving 3, not 4, and a total of 4
     * × 19.00 = 76.00.
     */
    @Test
    public void minusStopsAtOneAndTapsWaitForTheCheckout() throws Exception {
        CommonBasketActivity basket = open();
        row(basket, 1, R.id.minus).performClick();
        assertEquals(Integer.valueOf(1), BelritoApplication.instance.basketItems.get(TEE_WHITE_S));
        assertEquals(View.GONE, basket.loadingLayout.getVisibility());
        row(basket, 0, R.id.plus).performClick();
        row(basket, 0, R.id.plus).performClick(); // while the checkout is being made: ignored
        assertEquals(Integer.valueOf(3), BelritoApplication.instance.basketItems.get(TEE_BLACK_M));
        settle(basket);
        assertEquals("Total: 76.00 USD", text(basket, R.id.totalPriceTv));
    }

    @Test
    public void discountCodeLowersTheTotalStaysWhenTheBasketChangesAndIsRemoved() throws Exception {
        // welcome10 takes 10 %: 57.00 − 5.70 = 51.30. After a plus the basket is 76.00, and the
        // code stays applied: 76.00 − 7.60 = 68.40. Clearing it restores 76.00 and empties
        // discountCodes.
        CommonBasketActivity basket = open();
        basket.findViewById(R.id.discountOpenTv).performClick();
        basket.discountCodeEditText.setText("welcome10");
        basket.applyDiscountButton.performClick();
        settle(basket);
        assertEquals("Total: 51.30 USD", text(basket, R.id.totalPriceTv));
        assertEquals("Discount welcome10: -5.70 USD", text(basket, R.id.discountAmountTv));
        assertEquals(View.VISIBLE, basket.discountView.getVisibility());
        row(basket, 0, R.id.plus).performClick();
        settle(basket);
        assertEquals("Total: 68.40 USD", text(basket, R.id.totalPriceTv));
        basket.clearDiscountButton.performClick();
        settle(basket);
        assertEquals("Total: 76.00 USD", text(basket, R.id.totalPriceTv));
        assertEquals(View.GONE, basket.discountView.getVisibility());
        assertTrue(BelritoApplication.instance.discountCodes.isEmpty());
    }

    @Test
    public void unknownAndEmptyCodesAreRefused() throws Exception {
        // An unknown code brings the checkout's message in an alert titled with the upper-cased
        // resource string, and leaves no code stored and the total unchanged.
        CommonBasketActivity basket = open();
        basket.findViewById(R.id.discountOpenTv).performClick();
        basket.discountCodeEditText.setText("NOSUCHCODE");
        basket.applyDiscountButton.performClick();
        settle(basket);
        assertEquals(basket.getString(R.string.application_alert_title_invalid_discount).toUpperCase(), dialogText(R.id.dialogTitleTv).getText().toString());
        assertEquals("Unable to find a valid discount matching the code entered", dialogText(R.id.dialogMessageTv).getText().toString());
        assertTrue(BelritoApplication.instance.discountCodes.isEmpty());
        assertEquals("Total: 57.00 USD", text(basket, R.id.totalPriceTv));
        ShadowDialog.getLatestDialog().dismiss();

        // Applying with an empty field answers locally, so one 20 ms round is enough for its
        // alert, and no code is queued as pending.
        basket.findViewById(R.id.discountOpenTv).performClick();
        basket.applyDiscountButton.performClick();
        BehindTheChecks.settle(20);
        assertEquals(basket.getString(R.string.application_alert_message_discount_empty), dialogText(R.id.dialogMessageTv).getText().toString());
        assertNull(BelritoApplication.instance.getPendingDiscountCodes());
    }

    /** Gift cards: a card with no funds is refused with the checkout's message; a valid one pays part of the total, is stored, and a tap on its row removes it. */
    @Test
    public void giftCardAppliesAndRemoves() throws Exception {
        CommonBasketActivity basket = open();
        basket.findViewById(R.id.giftCardApplyBtn).performClick();
        assertEquals("an empty code is not sent", basket.getString(R.string.application_alert_message_gift_card_empty), dialogText(R.id.dialogMessageTv).getText().toString());
        basket.giftCardEditText.setText("USED-UP-CARD-0Q");
        basket.findViewById(R.id.giftCardApplyBtn).performClick();
        settle(basket);
        assertEquals("Gift card has no funds left", String.valueOf(basket.giftCardEditText.getError()));
        assertEquals(0, basket.giftCardsLayout.getChildCount());

        basket.giftCardEditText.setText("gift-card-25x7");
        basket.findViewById(R.id.giftCardApplyBtn).performClick();
        settle(basket);
        View card = find(basket.giftCardsLayout, "Gift card \u2022\u2022\u2022\u2022 25X7: -25.00 USD");
        assertNotNull(card);
        assertEquals(1, basket.giftCardsLayout.getChildCount());
        assertNull("the refusal goes with the applied card", basket.giftCardEditText.getError());
        assertEquals(1, Realm.getDefaultInstance().where(model.GiftCard.class).findAll().size());
        assertEquals("what is left to pay", "Total: 32.00 USD", text(basket, R.id.totalPriceTv));

        // Tapping the card's row removes it from the layout and from Realm and brings the total
        // back to 57.00.
        card.performClick();
        settle(basket);
        assertEquals(0, basket.giftCardsLayout.getChildCount());
        assertEquals("Total: 57.00 USD", text(basket, R.id.totalPriceTv));
        assertEquals(0, Realm.getDefaultInstance().where(model.GiftCard.class).findAll().size());
    }

    /** The checkout button, as the user taps it, and the first payment option the sheet offers. */
    static void checkout(CommonBasketActivity basket) {
        basket.checkoutButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        basket.paymentOptionSheet.optionsLayout.getChildAt(1).performClick();
    }

    /**
     * The checkout button: the sheet offers the stand-in's payment options for this platform
     * (Apple Pay is for iOS) with their descriptions and fees; the chosen one goes on to the web
     * checkout, once, as taps wait while the stock check runs.
     */
    @Test
    public void checkoutButtonOffersThePaymentOptionsAndGoesOnOnce() throws Exception {
        // Of the options the sheet lists, the one for iOS is left out; each remaining option shows
        // its title, its description and, if it has one, its fee, one per line.
        CommonBasketActivity basket = open();
        basket.checkoutButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup options = basket.paymentOptionSheet.optionsLayout;
        assertEquals(3, options.getChildCount());
        assertEquals("Credit card\nVisa, Mastercard, Amex", ((TextView) options.getChildAt(1)).getText().toString());
        assertEquals("Cash on delivery\nPay when the parcel arrives\nFee: 2.50 USD", ((TextView) options.getChildAt(2)).getText().toString());
        options.getChildAt(2).performClick();
        CheckoutPaymentOptionBottomSheetFragment sheet = basket.paymentOptionSheet;
        // A second tap while the chosen option's stock check runs must not replace the sheet, and
        // only one activity may be started: the web checkout, after which the sheet is removed.
        basket.checkoutButton.performClick();
        assertTrue("no second sheet while the stock check runs", sheet == basket.paymentOptionSheet);
        android.content.Intent next = BehindTheChecks.awaitStartedActivity(basket);
        assertEquals(CommonWebCheckoutActivity.class.getName(), next.getComponent().getClassName());
        assertNull(shadowOf(basket).getNextStartedActivity());
        assertTrue(!sheet.isAdded());
    }

    /** Stock check: checkout asks the stand-in for the lines' stock; a line beyond it gets the out-of-stock dialog, whose button caps the line at what is left. */
    @Test
    public void checkoutCapsALineBeyondStock() throws Exception {
        // Set to 25 before the basket opens; the out-of-stock button caps the line at 19, so the
        // total becomes (19 + 1) × 19.00 = 380.00.
        BelritoApplication.instance.basketItems.put(TEE_BLACK_M, 25);
        CommonBasketActivity basket = open();
        checkout(basket);
        settle(basket);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertNotNull(find(dialog.getWindow().getDecorView(), "OUT OF STOCK"));
        find(dialog.getWindow().getDecorView(), basket.getString(R.string.basket_out_of_stock_button)).performClick();
        // 600 ms lets the dialog's delayed work run before the basket is re-settled and its total
        // read.
        BehindTheChecks.settle(600);
        settle(basket);
        assertTrue(!dialog.isShowing());
        assertEquals(Integer.valueOf(19), BelritoApplication.instance.basketItems.get(TEE_BLACK_M));
        assertEquals("Total: 380.00 USD", text(basket, R.id.totalPriceTv));
    }

    /** Cart protection: with the data's integration switched on, ticking the basket's option adds its product line and the total follows; unticking takes it away. */
    @Test
    public void protectionOptionAddsAndRemovesItsLine() throws Exception {
        String protection = "gid://shopify/ProductVariant/200103";
        // The flag is switched off again in finally so the tests that follow see the basket
        // without the protection option.
        model.FeatureFlags.put("integration.cartProtection", true);
        try {
            CommonBasketActivity basket = open();
            assertEquals(View.VISIBLE, basket.basketOptionSwitch.getVisibility());
            // Ticking adds variant 200103 once as a third line, and the total rises by 19.00 to
            // 76.00; unticking removes it and returns to 57.00.
            basket.basketOptionSwitch.performClick();
            settle(basket);
            assertEquals(Integer.valueOf(1), BelritoApplication.instance.basketItems.get(protection));
            assertEquals(3, basket.adapter.getItemCount());
            assertEquals("Total: 76.00 USD", text(basket, R.id.totalPriceTv));
            basket.basketOptionSwitch.performClick();
            settle(basket);
            assertNull(BelritoApplication.instance.basketItems.get(protection));
            assertEquals(2, basket.adapter.getItemCount());
            assertEquals("Total: 57.00 USD", text(basket, R.id.totalPriceTv));
        } finally {
            model.FeatureFlags.put("integration.cartProtection", false);
        }
    }

    /**
     * Cart protection's coverage: opening the basket asks the provider (through the backend
     * stand-in) for the order's premium and shows it; above the covered subtotal the answer is
     * no_coverage, so the protection line goes and the basket says the order cannot be protected.
     */
    @Test
    public void protectionCoverageShowsThePremiumOrTakesTheLineAway() throws Exception {
        String protection = "gid://shopify/ProductVariant/200103";
        model.FeatureFlags.put("integration.cartProtection", true);
        try {
            CommonBasketActivity basket = open();
            // The premium comes from a separate request, so up to 200 rounds are pumped until its
            // text appears; the expected values are 2 % of the subtotal, 1.14 of 57.00 and then
            // 1.52 of 76.00.
            for (int i = 0; i < 200 && basket.protectionText.getText().length() == 0; i++)
                BehindTheChecks.settle(20);
            assertEquals("Order protection: 1.14 USD", basket.protectionText.getText().toString());
            assertEquals(View.VISIBLE, basket.protectionLayout.getVisibility());
            // Another tee: the premium is asked again for the new subtotal (76.00).
            row(basket, 0, R.id.plus).performClick();
            settle(basket);
            for (int i = 0; i < 200 && basket.protectionText.getText().toString().contains("1.14"); i++)
                BehindTheChecks.settle(20);
            assertEquals("Order protection: 1.52 USD", basket.protectionText.getText().toString());
            basket.finish();

            // 15 black plus 1 white is 16 × 19.00 = 304.00, above the covered subtotal, so the
            // answer is no_coverage: the protection line is taken out, its layout hidden, and the
            // total stays at 304.00.
            BelritoApplication.instance.basketItems.put(TEE_BLACK_M, 15);
            BelritoApplication.instance.addToBasket(protection, 1);
            basket = open();
            for (int i = 0; i < 200 && basket.protectionText.getText().length() == 0; i++)
                BehindTheChecks.settle(20);
            settle(basket);
            assertEquals(basket.getString(R.string.cart_protection_no_coverage), basket.protectionText.getText().toString());
            assertEquals(View.GONE, basket.protectionLayout.getVisibility());
            assertNull(BelritoApplication.instance.basketItems.get(protection));
            assertEquals("Total: 304.00 USD", text(basket, R.id.totalPriceTv));
        } finally {
            model.FeatureFlags.put("integration.cartProtection", false);
        }
    }

    /** When the storefront refuses the basket's checkout (here every request is unauthorised), the basket stops loading and says so (CheckoutResultTask). */
    @Test
    public void checkoutThatCannotBeMadeShowsTheWarning() throws Exception {
        // Requiring a token the app does not send makes every storefront request unauthorised; it
        // is reset to null in finally so later tests are not refused.
        StandIns.storefront.requireToken("not the app's token");
        try {
            CommonBasketActivity basket = open();
            // Checked right after open: the overlay must be gone and the error alert must be
            // showing once the refusal is handled.
            assertEquals(View.GONE, basket.loadingLayout.getVisibility());
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertTrue(dialog != null && dialog.isShowing());
            assertNotNull(find(dialog.getWindow().getDecorView(), basket.getString(R.string.ann_error_has_occured)));
        } finally {
            StandIns.storefront.requireToken(null);
        }
    }
}
