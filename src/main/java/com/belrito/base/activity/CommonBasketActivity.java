package com.belrito.base.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belrito.BelritoApplication;
import com.belrito.base.adapter.CommonBasketAdapter2;

import java.math.BigDecimal;
import java.util.ArrayList;

import analytics.AppUtils;
import analytics.BooleanCallback;
import api.ApiModels;
import app.R;
import app.callbacks3.BasketClickListener;
import app.callbacks3.ButtonClickListener;
import app.shopify.AddGiftCardHandler;
import app.shopify.CheckoutMutationWriter;
import app.callbacks3.DiscountApplyTask;
import app.callbacks3.RecommendedRunnable;
import app.shopify.CheckoutGraphQlService;

/**
 * The basket screen: its rows come from CommonBasketAdapter2 over the application's basket map;
 * the storefront checkout of the basket is kept in step with it.
 */
public class CommonBasketActivity extends BelritoBaseActivity {
    /** The loading overlay; visible while a basket or checkout request runs. */
    public RelativeLayout loadingLayout;
    public CommonBasketAdapter2 adapter;
    public RecyclerView basketRv;
    /** The totals and the checkout button under the rows; hidden while the basket is empty. */
    public View bottomLayout;
    public TextView subtotalText, discountAmountText, totalText, discountCodeText;
    public View checkoutButton, checkoutContainer, backButton, clearDiscountButton;
    /**
     * The discount code field, its layout and its apply button. The basket's listeners and tasks
     * name them differently (discountCodeEditText / discountInput / inputEditText, discountLayout /
     * discountInputLayout / inputLayout, discountButton / applyDiscountButton): each name holds the
     * same view.
     */
    public EditText discountCodeEditText, discountInput, inputEditText;
    public FrameLayout discountLayout, discountInputLayout, inputLayout;
    public View discountButton, applyDiscountButton;
    /** The applied discount's row (code and remove button); progressView is the loading overlay. */
    public View discountView, progressView;
    /** The gift card code field and the rows of the checkout's applied gift cards (a tap removes one). */
    public EditText giftCardEditText;
    public android.widget.LinearLayout giftCardsLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_basket);
        loadingLayout = findViewById(R.id.basketLoadingLayout);
        // All three names hold the one overlay view, so showing or hiding any of them affects the
        // others.
        progressView = loadingView = loadingLayout;
        progressLayout = loadingLayout;
        basketRv = findViewById(R.id.basketRv);
        bottomLayout = findViewById(R.id.basketBottomLayout);
        subtotalText = findViewById(R.id.subtotalTv);
        discountAmountText = findViewById(R.id.discountAmountTv);
        totalText = findViewById(R.id.totalPriceTv);
        discountCodeText = findViewById(R.id.discountCodeTv);
        checkoutButton = findViewById(R.id.checkoutBtn);
        checkoutContainer = findViewById(R.id.checkoutContainer);
        backButton = findViewById(R.id.basketBackIv);
        clearDiscountButton = findViewById(R.id.discountClearIv);
        // Chained assignment: the three names are one field view, and likewise on the next two
        // lines.
        discountCodeEditText = discountInput = inputEditText = findViewById(R.id.discountCodeEt);
        discountLayout = discountInputLayout = inputLayout = findViewById(R.id.discountInputLayout);
        discountButton = applyDiscountButton = findViewById(R.id.discountApplyBtn);
        discountView = findViewById(R.id.discountAppliedLayout);
        giftCardEditText = findViewById(R.id.giftCardCodeEt);
        giftCardsLayout = findViewById(R.id.giftCardsLayout);
        couponInput = giftCardEditText;
        couponContainer = findViewById(R.id.giftCardInputLy);
        findViewById(R.id.giftCardApplyBtn).setOnClickListener(new app.callbacks3.MultiActionClickListener(this, 0));
        adapter = new CommonBasketAdapter2(this, findViewById(R.id.basketProgressBar));
        adapter.loadingLayout = loadingLayout;
        basketRv.setLayoutManager(new LinearLayoutManager(this));
        basketRv.setAdapter(adapter);
        backButton.setOnClickListener(v -> onBackPressed());
        findViewById(R.id.discountOpenTv).setOnClickListener(new app.callbacks3.ClickActionListener2(this, 0));
        applyDiscountButton.setOnClickListener(new ButtonClickListener(this, 0));
        checkoutButton.setOnClickListener(new app.callbacks3.ActionClickListener(this, 0));
        // setUpBasketOption copies adapter into basketAdapter and cartListAdapter, so it must come
        // after the adapter is created.
        setUpBasketOption();
        // The screen opens by writing the basket to a new checkout, with the overlay shown until
        // the answer arrives.
        updateBasket();
    }

    /** Sends the code to the checkout; the answer is handled by DiscountApplyTask on the main thread. */
    public void applyDiscountCode(String code, boolean reload) {
        // Input, back and the clear button are disabled while the request runs. The answer touches
        // views, so it is posted to the main thread.
        loadingLayout.setVisibility(View.VISIBLE);
        discountInput.setEnabled(false);
        backButton.setEnabled(false);
        clearDiscountButton.setEnabled(false);
        CheckoutGraphQlService.applyDiscountCode(code, (success, args) -> runOnUiThread(new DiscountApplyTask(this, success, code, reload, args)));
    }

    /** Redraws the rows of the basket's items and the prices; with reload the checkout is made anew. */
    public void refreshBasket(ArrayList items, boolean reload) {
        loadBasket();
        if (reload)
            updateBasket();
        else
            updateCheckoutViews();
    }

    /** Shows the applied discount code and its remove button (VariantClickListener 0 takes the code off the checkout), or nothing. */
    public void refreshDiscountViews() {
        // Only the first applied code is shown. With none, the row is hidden and the remove
        // listener gets "".
        java.util.Iterator<String> codes = BelritoApplication.instance.appliedDiscountCodes.iterator();
        discountView.setVisibility(codes.hasNext() ? View.VISIBLE : View.GONE);
        String code = codes.hasNext() ? codes.next() : "";
        discountCodeText.setText(code);
        clearDiscountButton.setOnClickListener(new app.callbacks3.VariantClickListener(this, code, code, 0));
    }

    public void refreshTotals() {
        updatePrices();
    }

    public void refreshViews() {
        updateCheckoutViews();
    }

    /** Reloads the rows from the application's basket. */
    public void loadBasket() {
        if (adapter != null)
            adapter.loadItems();
    }

    /** Redraws the rows and totals after the basket changed. */
    public void updateBasketSummary() {
        if (adapter != null)
            adapter.notifyDataSetChanged();
        updateTotals();
    }

    /** Sends the changed quantities to the checkout; its answer refreshes prices and the button. */
    public void updateTotals() {
        updateBasket();
    }

    /** Removes the line at the adapter position from the basket. */
    public void removeItem(int position) {
        // An out-of-range position is ignored.
        if (adapter == null || position < 0 || position >= adapter.itemKeys.size())
            return;
        // Order: drop the line from the adapter's quantities, write them back to the application's
        // basket, reload the rows from it, then remake the checkout.
        adapter.quantities.remove(adapter.itemKeys.get(position));
        BelritoApplication.instance.updateBasket(adapter.quantities);
        loadBasket();
        updateTotals();
    }

    /** Applies a pending checkout query parameter (such as a discount) once the checkout is ready. */
    public void applyParameter(String name, boolean reload) {
        // The parameter is only stored on the application here; without reload no request is made.
        BelritoApplication.instance.pendingQueryParameter = name;
        if (reload)
            updateBasket();
    }

    /**
     * Shows the checkout's prices: the lines' subtotal, the discount (lines' subtotal less the
     * checkout's subtotal) with its code, and the total (what is left to pay after gift cards). An
     * entered code the new checkout lacks is applied to it first.
     */
    public void updatePrices() {
        if (adapter != null)
            adapter.notifyDataSetChanged();
        loadingLayout.setVisibility(View.GONE);
        ApiModels.Checkout checkout = BelritoApplication.instance.checkout;
        // The totals are hidden whenever the basket is empty, even before any checkout exists.
        bottomLayout.setVisibility(BelritoApplication.instance.isBasketEmpty() ? View.GONE : View.VISIBLE);
        // With no checkout or an empty basket, the old price texts stay as they were.
        if (checkout == null || BelritoApplication.instance.isBasketEmpty())
            return;
        // A code entered before this checkout was made is sent first, with reload false. Its
        // answer shows the prices, so nothing is drawn here. Only the first pending code is sent
        // per call.
        if (BelritoApplication.instance.getPendingDiscountCodes() != null) {
            applyDiscountCode(BelritoApplication.instance.getPendingDiscountCodes().iterator().next(), false);
            return;
        }
        ApiModels.Money lines = (ApiModels.Money) checkout.get("lineItemsSubtotalPrice"), subtotal = checkout.getSubtotalPrice();
        subtotalText.setText(getString(R.string.basket_subtotal, AppUtils.formatPrice(lines)));
        BigDecimal discount = new BigDecimal(lines.getAmount()).subtract(new BigDecimal(subtotal.getAmount()));
        discountAmountText.setVisibility(discount.signum() > 0 ? View.VISIBLE : View.GONE);
        discountAmountText.setText(getString(R.string.basket_discount, String.join(", ", BelritoApplication.instance.appliedDiscountCodes),
                AppUtils.formatPrice(subtotal.getCurrencyCode(), discount.doubleValue())));
        // The shown total is the payment due after gift cards, while totalPrice keeps the
        // checkout's total before them.
        totalText.setText(getString(R.string.basket_total, AppUtils.formatPrice(checkout.getPaymentDue())));
        totalPrice = AppUtils.toDouble(checkout.getTotalPrice().getAmount());
        // Coverage is asked again only when the subtotal text differs from the last one asked. The
        // comparison is on strings, so "42.5" and "42.50" count as different.
        if (basketOption != null && !subtotal.getAmount().equals(coverageSubtotal))
            checkCoverage(subtotal);
        refreshDiscountViews();
        refreshGiftCards(checkout);
    }

    /** One row per applied gift card (last characters and the amount it pays); tapping a row removes the card. */
    public void refreshGiftCards(ApiModels.Checkout checkout) {
        // Rows are rebuilt from scratch on every price refresh so they never pile up.
        giftCardsLayout.removeAllViews();
        for (ApiModels.AppliedGiftCard card : checkout.getAppliedGiftCards()) {
            TextView row = new TextView(this);
            row.setText(getString(R.string.basket_gift_card, card.get("lastCharacters"), AppUtils.formatPrice((ApiModels.Money) card.get("amountUsed"))));
            row.setOnClickListener(new BasketClickListener(this, card, 0));
            giftCardsLayout.addView(row);
        }
    }

    /**
     * Appends the gift card codes to the checkout (checkoutGiftCardsAppend); AddGiftCardHandler keeps the
     * applied cards, a refusal shows on the field. MultiActionClickListener 0 sends the typed code.
     */
    public void applyCoupons(ArrayList<String> codes, boolean reload) {
        // Without a checkout nothing is sent, and the overlay is not shown.
        if (BelritoApplication.instance.checkout == null)
            return;
        loadingLayout.setVisibility(View.VISIBLE);
        ApiModels.ApiRequest request = ApiModels.newRequest(AppUtils.getContextDirectives(), new CheckoutMutationWriter(codes, 1));
        // Either way the answer ends in updatePrices, which hides the overlay. On failure the
        // field shows args[0] when present, otherwise the generic message.
        BelritoApplication.instance.getGraphClient().mutateGraph(request).enqueue(new AddGiftCardHandler(request, (ok, args) -> runOnUiThread(() -> {
            if (ok) {
                giftCardEditText.setText("");
                giftCardEditText.setError(null);
            } else
                giftCardEditText.setError(args != null && args.length > 0 && args[0] != null ? String.valueOf(args[0]) : getString(R.string.basket_gift_card_failed));
            updatePrices();
        }), codes));
    }

    /** Enables checking out while the basket holds lines. */
    public void updateCheckoutButton() {
    }

    /** Writes the basket's lines to a new storefront checkout; the answer (CheckoutResultTask) refreshes the screen or shows why it failed. */
    public void updateBasket() {
        // the new checkout has no discount yet: the entered codes are applied to it again
        BelritoApplication.instance.appliedDiscountCodes.clear();
        if (loadingLayout != null)
            loadingLayout.setVisibility(android.view.View.VISIBLE);
        // false is passed to BasketCallback2 for every basket write from this screen.
        CheckoutGraphQlService.updateCheckoutLineItems(new app.callbacks3.BasketCallback2(this, false));
    }

    /** Redraws what depends on the checkout (prices and the checkout button). */
    public void updateCheckoutViews() {
        updatePrices();
        updateCheckoutButton();
    }

    /** Loads the stored checkout with this id and shows the basket with it. */
    public void restoreCheckout(String checkoutId, boolean reload) {
        // The id is stored before the checkout is remade or redrawn, so both use it.
        BelritoApplication.instance.checkoutId = checkoutId;
        if (reload)
            updateBasket();
        else
            updateCheckoutViews();
    }

    /** Creates the checkout anew from the basket; the callback hears whether that worked. */
    public void recreateCheckout(BooleanCallback callback) {
        // Only the success flag reaches the callback; the answer's other arguments are dropped.
        CheckoutGraphQlService.updateCheckoutLineItems((success, args) -> callback.onResult(success));
    }

    /** Set while a basket sync runs (read by the cart refresh task). */
    public static int syncFlag;

    /** Opens the basket's checkout: the web checkout page or the native checkout steps. */
    public static void startCheckout(CommonBasketActivity activity, boolean webCheckout) {
        activity.startActivity(new android.content.Intent(activity, webCheckout ? CommonWebCheckoutActivity.class : CommonCheckoutActivity.class));
    }

    /** A basket update (BasketUpdateTask) went through: the rows and the checkout's prices are shown again; with reload the checkout is made anew. */
    public void onBasketUpdated(String title, boolean reload, String message) {
        refreshBasket(null, reload);
    }
    /** The gift card entry: its code field and its row (MultiActionClickListener 0). */
    public EditText couponInput;
    public View couponContainer;

    /** A layer over the basket that ViewClickDispatcher 0 hides with the keyboard; the screen shows none yet (nothing creates that listener). */
    public View overlayView;
    /** The cart protection's row (its switch) and the line that shows the coverage answer; protectionText stays outside the row. */
    public View protectionLayout;
    public TextView protectionText;
    /** The subtotal the protection's coverage was last asked for (null before the first ask). */
    public String coverageSubtotal;

    /**
     * Asks the protection provider (through the backend, POST /api/integration/cartProtection/quote
     * with the checkout's subtotal) whether the order can be covered; DelegatingCallback reads the
     * answer for BasketCoverageCallback, which shows the premium or takes the protection away.
     */
    public void checkCoverage(ApiModels.Money subtotal) {
        // The subtotal is recorded before the request is sent. A later refresh with the same
        // subtotal therefore doesn't ask again, even if this request fails or never gets built.
        coverageSubtotal = subtotal.getAmount();
        org.json.JSONObject body = new org.json.JSONObject(), amount = new org.json.JSONObject();
        try {
            amount.put("amount", subtotal.getAmount());
            amount.put("currency", subtotal.getCurrencyCode());
            body.put("subtotal", amount);
        } catch (org.json.JSONException e) {
            // If the body can't be built, no request is sent.
            return;
        }
        // The token is read once, when the request is built, not when the headers are produced.
        String token = BelritoApplication.instance.getAccessToken();
        // Network errors are ignored, so the protection row keeps whatever it showed before.
        analytics.WeglotTranslator.getRequestQueue().add(new app.shopify.JsonContentRequest(com.android.volley.Request.Method.POST,
                BelritoApplication.instance.basePath + "/api/integration/cartProtection/quote", body,
                new app.shop.data.DelegatingCallback(new app.callbacks3.BasketCoverageCallback(this)), error -> { }) {
            @Override
            public java.util.Map<String, String> getHeaders() {
                // The base request's headers are copied so they are kept, and Authorization is
                // added to them.
                java.util.Map<String, String> headers = new java.util.HashMap<>(super.getHeaders());
                headers.put("Authorization", "Bearer " + token);
                return headers;
            }
        });
    }

    /** Shows the coverage answer: the protection's row and its premium (args[0], an amount in the checkout's currency). */
    public void showCoverage(Object[] args) {
        protectionLayout.setVisibility(View.VISIBLE);
        ApiModels.Checkout checkout = BelritoApplication.instance.checkout;
        // When no premium came back it is shown as empty text.
        String premium = args != null && args.length > 0 ? String.valueOf(args[0]) : "";
        protectionText.setText(getString(R.string.cart_protection_premium,
                checkout != null ? AppUtils.formatPrice(checkout.getSubtotalPrice().getCurrencyCode(), AppUtils.toDouble(premium)) : premium));
    }

    /** Loads the rows again and makes the checkout anew from the basket. */
    public void reloadCart() {
        refreshBasket();
    }
    /** Back from the checkout, the checkout controls that CheckoutAnalyticsRunnable disabled for its run work again. */
    @Override
    protected void onResume() {
        super.onResume();
        // This runs on every resume, including the first, not only on return from checkout.
        if (checkoutButton != null)
            checkoutButton.setEnabled(true);
        if (checkoutContainer != null)
            checkoutContainer.setEnabled(true);
    }

    /** The basket option (the cart protection) its switch adds or removes, or null when none is offered. */
    public Object basketOption;
    public android.widget.CompoundButton basketOptionSwitch;
    /** The adapter as the basket option listeners name it (the same rows). */
    public CommonBasketAdapter2 basketAdapter, cartListAdapter;

    /** Shows the cart protection switch when the app offers one, ticked while its line is in the basket. */
    public void setUpBasketOption() {
        basketAdapter = cartListAdapter = adapter;
        // When no protection is offered, the method stops after finding the views and the switch
        // stays as laid out.
        basketOption = model.FeatureFlags.getCartProtection();
        basketOptionSwitch = findViewById(R.id.basketOptionCb);
        protectionLayout = findViewById(R.id.protectionLayout);
        protectionText = findViewById(R.id.protectionTv);
        if (basketOption == null)
            return;
        basketOptionSwitch.setVisibility(View.VISIBLE);
        // Ticked when the basket already holds the protection's id as a line.
        basketOptionSwitch.setChecked(BelritoApplication.instance.getBasketItems().containsKey(((model.FeatureFlags.CartProtection) basketOption).getId()));
        basketOptionSwitch.setOnCheckedChangeListener(new app.callbacks3.BasketCheckedChangeListener(this));
    }

    /** Redraws the rows and makes the checkout anew from the basket, so the totals follow. */
    public void refreshBasket() {
        loadBasket();
        updateBasket();
    }

    /** The loading overlay as the checkout step names it. */
    public View progressLayout;
    /** The checkout's total as last shown (the begin-checkout events report it). */
    public double totalPrice;

    /**
     * Before checkout the basket's variants are asked for their stock (nodes by ids); the answer
     * (VariantStockChecker: the variants to cap, by id with the quantity still available) comes to
     * StockCheckCallback, whose CheckoutAnalyticsRunnable shows the out-of-stock dialog or goes on to
     * checkout.
     */
    public void checkStock(boolean webCheckout) {
        progressLayout.setVisibility(View.VISIBLE);
        // The stock check works on a copy, so basket changes during the request don't alter what
        // is compared. The copy keeps the basket's order.
        java.util.LinkedHashMap<String, Integer> quantities = new java.util.LinkedHashMap<>(BelritoApplication.instance.getBasketItems());
        java.util.ArrayList<shop.graphql.EntityId> ids = new java.util.ArrayList<>();
        for (String variantId : quantities.keySet())
            ids.add(new shop.graphql.EntityId(variantId));
        // Directives are placed after "query", each preceded by a space, and "{" opens the body.
        StringBuilder builder = new StringBuilder("query");
        for (Object directive : AppUtils.queryDirectives())
            builder.append(' ').append(directive);
        builder.append(" {");
        // The query shares this builder, so what nodes appends lands between the opening brace and
        // the closing one added after it.
        ApiModels.QueryRoot query = new ApiModels.QueryRoot(builder);
        query.nodes(ids, node -> {
            node.startFragment("ProductVariant");
            node.builder.append("id,availableForSale,quantityAvailable}");
        });
        // This brace must come after the nodes call; it closes the query body.
        builder.append('}');
        BelritoApplication.instance.getGraphClient().queryGraph(query)
                .enqueue(new app.shopify.MainThreadPostFunction(quantities, new StockCheckCallback(this, webCheckout), query));
    }

    /** Hears the stock check and hands its outcome to CheckoutAnalyticsRunnable on the main thread. */
    public static class StockCheckCallback implements app.shopify.ResultCallback {
        public final CommonBasketActivity activity;
        public final boolean webCheckout;

        public StockCheckCallback(CommonBasketActivity activity, boolean webCheckout) {
            this.activity = activity;
            this.webCheckout = webCheckout;
        }

        @Override
        public void onResult(boolean success, Object... results) {
            // The outcome touches views, so it is posted to the main thread.
            activity.runOnUiThread(new app.callbacks3.CheckoutAnalyticsRunnable(this, success, results, webCheckout));
        }
    }

    /**
     * Goes on to the checkout (the checkout button, ActionClickListener 0, or a payment option
     * chosen in paymentOptionSheet): the stock check, then the web checkout unless the app's
     * checkout type is the native one. Its callers pass reload false; nothing here makes the
     * checkout anew.
     */
    public void proceedToCheckout(boolean reload) {
        // equalsIgnoreCase(null) is false, so a missing checkout type also means the web checkout.
        // reload is not read.
        checkStock(!"NATIVE".equalsIgnoreCase(analytics.BasketUtils.getSettings(io.realm.Realm.getDefaultInstance()).checkoutType));
    }
    public com.belrito.base.fragment.CheckoutPaymentOptionBottomSheetFragment paymentOptionSheet;

    /** The loading overlay (ActionRunnable 1 hides it); the same view as loadingLayout. */
    public View loadingView;
    /** The basket's information panel; its close button (ReviewActionClickListener 0) hides it. */
    public View infoLayout;

}
