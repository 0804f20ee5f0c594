/*
 * Runs one of several UI actions on a target object when posted as a Runnable, with the int kind
 * fixed at construction choosing both the action and the type target is cast to. Kind 0 finishes
 * preparing a playback controller, kind 1 shows a gift-card-empty warning on a basket screen, kind
 * 2 builds the choose-address checkout screen, and any other kind sends a back press to a product
 * customization screen. run casts target without checking, so each kind must be paired with a
 * target of the matching type, or a ClassCastException is thrown when the runnable runs.
 */
package app.checkout.tasks;

import android.graphics.PorterDuff;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.exoplayer2.ui.l0_2;
import com.belrito.BelritoApplication;
import com.belrito.base.activity.CommonBasketActivity;
import com.belrito.base.activity.CommonChooseAdressActivity;
import com.belrito.base.activity.CustomizeProductDetailActivity;
import com.belrito.base.adapter.LocalPickUpAdapter;
import com.belrito.base.view.BelritoButton;
import com.belrito.base.view.BelritoTextView;
import com.belrito.base.view.ShopneyProgressBar;

import models.Customer;
import model.FontSize;

import listeners.NextClickListener;

import io.realm.Realm;

import java.util.HashMap;
import java.util.Objects;

import app.shopify.CheckoutGraphQlService;

import analytics.AlertHelper;
import analytics.AnalyticsHelper;
import analytics.AppUtils;
import analytics.BasketUtils;

import dialog.DismissListener;

import app.R;

import app.callbacks3.ActionClickListener2;
import app.callbacks3.ActivityClickListener;
import app.callbacks3.AddressCallback;
import address.CheckoutWebViewClient;
import app.callbacks3.ProfileClickListener;
import app.callbacks3.SortClickListener;

public final class ActivityActionRunnable implements Runnable {
    /**
     * Object the chosen action runs on; its runtime type must match kind, because run casts it
     * blindly.
     */
    public final Object target;
    // Selects which action runs on target
    public final int kind;

    public ActivityActionRunnable(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        // Every branch ends in return, so each call runs exactly one action; any kind other than
        // 0, 1 or 2 falls to the default branch.
        switch (kind) {
            case 0:
                ((PlaybackController) target).completePrepare();
                return;
            case 1:
                CommonBasketActivity commonBasketActivity = (CommonBasketActivity) target;
                // A null target fails here with NullPointerException before any dialog is built.
                Objects.requireNonNull(commonBasketActivity);
                // Message and button label come from string resources, with the OK label
                // uppercased; the DismissListener with kind 2 is bound to the same activity, and
                // the final false is passed through to the dialog helper.
                new AlertHelper(commonBasketActivity).showWarningDialog(commonBasketActivity.getString(R.string.application_alert_message_gift_card_empty), commonBasketActivity.getString(R.string.button_title_ok).toUpperCase(), new DismissListener(commonBasketActivity, 2), false);
                return;
            case 2:
                CommonChooseAdressActivity commonChooseAdressActivity = (CommonChooseAdressActivity) target;
                // The layout must be set before the findViewById lookups below, which would
                // otherwise return null and fail on the first setFont or setText.
                commonChooseAdressActivity.setContentView(R.layout.activity_choose_address);
                commonChooseAdressActivity.initViews();
                commonChooseAdressActivity.pickupAndShippingRoot = (LinearLayout) commonChooseAdressActivity.findViewById(R.id.pickupAndShippingSectionRootLy);
                commonChooseAdressActivity.pickUpListRoot = (LinearLayout) commonChooseAdressActivity.findViewById(R.id.pickUpListRootLy);
                commonChooseAdressActivity.shippingSectionRoot = (LinearLayout) commonChooseAdressActivity.findViewById(R.id.sectionShippingLy);
                commonChooseAdressActivity.pickUpSectionRoot = (LinearLayout) commonChooseAdressActivity.findViewById(R.id.sectionPickUpLy);
                commonChooseAdressActivity.pickUpListRv = (RecyclerView) commonChooseAdressActivity.findViewById(R.id.pickUpListRv);
                commonChooseAdressActivity.shippingSectionIv = (ImageView) commonChooseAdressActivity.findViewById(R.id.sectionShippingIv);
                commonChooseAdressActivity.pickUpSectionIv = (ImageView) commonChooseAdressActivity.findViewById(R.id.sectionPickupIv);
                commonChooseAdressActivity.shippingSectionTv = (BelritoTextView) commonChooseAdressActivity.findViewById(R.id.sectionShippingTv);
                commonChooseAdressActivity.pickUpSectionTv = (BelritoTextView) commonChooseAdressActivity.findViewById(R.id.sectionPickupTv);
                // Both section tab labels use the MEDIUM font size.
                commonChooseAdressActivity.shippingSectionTv.setFont(commonChooseAdressActivity, AppUtils.getFontId(commonChooseAdressActivity, FontSize.MEDIUM.toString()));
                commonChooseAdressActivity.pickUpSectionTv.setFont(commonChooseAdressActivity, AppUtils.getFontId(commonChooseAdressActivity, FontSize.MEDIUM.toString()));
                commonChooseAdressActivity.addressRecycler = (RecyclerView) commonChooseAdressActivity.findViewById(R.id.address_recycler);
                commonChooseAdressActivity.addNewLayout = (LinearLayout) commonChooseAdressActivity.findViewById(R.id.add_new);
                commonChooseAdressActivity.backIv = (ImageView) commonChooseAdressActivity.findViewById(R.id.backIv);
                commonChooseAdressActivity.nextBtn = (BelritoButton) commonChooseAdressActivity.findViewById(R.id.nextBtn);
                commonChooseAdressActivity.addAddressTv = (BelritoTextView) commonChooseAdressActivity.findViewById(R.id.add_address_tv);
                commonChooseAdressActivity.titleTv = (BelritoTextView) commonChooseAdressActivity.findViewById(R.id.titleTv);
                commonChooseAdressActivity.scrollView = (NestedScrollView) commonChooseAdressActivity.findViewById(R.id.scrollView);
                commonChooseAdressActivity.progressBar = (ShopneyProgressBar) commonChooseAdressActivity.findViewById(R.id.progressBar);
                commonChooseAdressActivity.tabBar = (LinearLayout) commonChooseAdressActivity.findViewById(R.id.tab_bar);
                commonChooseAdressActivity.shippingTv = (BelritoTextView) commonChooseAdressActivity.findViewById(R.id.shippingTv);
                commonChooseAdressActivity.paymentTv = (BelritoTextView) commonChooseAdressActivity.findViewById(R.id.paymentTv);
                commonChooseAdressActivity.reviewTv = (BelritoTextView) commonChooseAdressActivity.findViewById(R.id.reviewTv);
                commonChooseAdressActivity.paymentLayout = (RelativeLayout) commonChooseAdressActivity.findViewById(R.id.payment_layout);
                commonChooseAdressActivity.shippingLogo = (ImageView) commonChooseAdressActivity.findViewById(R.id.shipping_logo);
                // Shipping step and billing step get different header titles, and only the billing
                // title is uppercased.
                if (commonChooseAdressActivity.isShippingStep()) {
                    commonChooseAdressActivity.titleTv.setText(commonChooseAdressActivity.getString(R.string.checkout_header_title_address_shipping_info));
                } else {
                    commonChooseAdressActivity.titleTv.setText(commonChooseAdressActivity.getString(R.string.checkout_header_title_address_billing_info).toUpperCase());
                }
                // Without extras the "from" lookup is skipped, so fromScreen keeps whatever value
                // it already had.
                Bundle extras = commonChooseAdressActivity.getIntent().getExtras();
                if (extras != null) {
                    // getString gives null when the key is absent, which the null check on the
                    // next lines allows for.
                    commonChooseAdressActivity.fromScreen = extras.getString("from");
                    String str = commonChooseAdressActivity.fromScreen;
                    // Entry from "review" or "MY_ACCOUNT" hides the next button and tab bar,
                    // clears the scroll view's margins and attaches a ProfileClickListener to the
                    // back icon; only "MY_ACCOUNT" also swaps the title to the address-book text.
                    if (str != null && (str.equals("review") || commonChooseAdressActivity.fromScreen.equals("MY_ACCOUNT"))) {
                        commonChooseAdressActivity.nextBtn.setVisibility(View.GONE);
                        // The cast requires the scroll view's parent to be a LinearLayout, since
                        // its layout params are LinearLayout.LayoutParams.
                        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) commonChooseAdressActivity.scrollView.getLayoutParams();
                        layoutParams.setMargins(0, 0, 0, 0);
                        commonChooseAdressActivity.scrollView.setLayoutParams(layoutParams);
                        commonChooseAdressActivity.backIv.setOnClickListener(new ProfileClickListener(commonChooseAdressActivity, 0));
                        commonChooseAdressActivity.tabBar.setVisibility(View.GONE);
                        if (commonChooseAdressActivity.fromScreen.equals("MY_ACCOUNT")) {
                            commonChooseAdressActivity.titleTv.setText(commonChooseAdressActivity.getString(R.string.my_profile_action_button_title_address_book));
                        }
                    }
                    // Calling equals on the literal stays null-safe, so the "address_list" screen
                    // is tracked only for account entry, with no extra parameters.
                    if ("MY_ACCOUNT".equals(commonChooseAdressActivity.fromScreen)) {
                        AnalyticsHelper.getInstance().trackScreen("address_list", null);
                    }
                }
                // Turning off nested scrolling lets the address list scroll together with the
                // enclosing NestedScrollView instead of on its own.
                commonChooseAdressActivity.addressRecycler.setNestedScrollingEnabled(false);
                // DEFAULT size is used for the add-address label; MEDIUM is used for the title and
                // next button.
                int fontId = AppUtils.getFontId(commonChooseAdressActivity, FontSize.DEFAULT.toString());
                int fontId2 = AppUtils.getFontId(commonChooseAdressActivity, FontSize.MEDIUM.toString());
                commonChooseAdressActivity.titleTv.setFont(commonChooseAdressActivity, fontId2);
                commonChooseAdressActivity.addAddressTv.setFont(commonChooseAdressActivity, fontId);
                commonChooseAdressActivity.nextBtn.setFont(commonChooseAdressActivity, fontId2);
                // Letter spacing of 0.075 applies to the next button text, which also takes the
                // app text color and primary button color.
                commonChooseAdressActivity.nextBtn.setSpacing(0.075f);
                commonChooseAdressActivity.nextBtn.setTextColor(AppUtils.getTextColor());
                AppUtils.applyButtonColor(commonChooseAdressActivity.nextBtn, AppUtils.getPrimaryColor());
                commonChooseAdressActivity.addNewLayout.setOnClickListener(new ActionClickListener2(commonChooseAdressActivity, 0));
                commonChooseAdressActivity.nextBtn.setOnClickListener(new NextClickListener(commonChooseAdressActivity, 1));
                commonChooseAdressActivity.backIv.setOnClickListener(new ActivityClickListener(commonChooseAdressActivity, 1));
                // The add-new row is hidden, although the click listener set above stays attached
                // to it.
                commonChooseAdressActivity.addNewLayout.setVisibility(View.GONE);
                // The three step labels of the tab bar share the MEDIUM font, and the title gets
                // MEDIUM again here.
                int fontId3 = AppUtils.getFontId(commonChooseAdressActivity, FontSize.MEDIUM.toString());
                commonChooseAdressActivity.shippingTv.setFont(commonChooseAdressActivity, fontId3);
                commonChooseAdressActivity.paymentTv.setFont(commonChooseAdressActivity, fontId3);
                commonChooseAdressActivity.reviewTv.setFont(commonChooseAdressActivity, fontId3);
                commonChooseAdressActivity.titleTv.setFont(commonChooseAdressActivity, fontId3);
                int primaryColor = AppUtils.getPrimaryColor();
                // On the billing step the first tab swaps in the billing icon and an uppercased
                // billing label; on the shipping step it keeps its layout defaults.
                if (!commonChooseAdressActivity.isShippingStep()) {
                    commonChooseAdressActivity.shippingLogo.setImageDrawable(commonChooseAdressActivity.getResources().getDrawable(R.drawable.checkout_billing, commonChooseAdressActivity.getTheme()));
                    commonChooseAdressActivity.shippingTv.setText(commonChooseAdressActivity.getString(R.string.checkout_title_billing).toUpperCase());
                }
                // The first tab's icon and label are tinted with the primary color to mark it as
                // the current step.
                commonChooseAdressActivity.shippingLogo.setColorFilter(primaryColor, PorterDuff.Mode.SRC_ATOP);
                commonChooseAdressActivity.shippingTv.setTextColor(primaryColor);
                if (!BasketUtils.getCheckoutSettings(Realm.getDefaultInstance()).isPaymentEnabled()) {
                    // When payment is disabled, the payment tab is removed and added back at index
                    // getChildCount(), which moves it to the last position in the tab bar.
                    commonChooseAdressActivity.tabBar.removeView(commonChooseAdressActivity.paymentLayout);
                    LinearLayout linearLayout = commonChooseAdressActivity.tabBar;
                    linearLayout.addView(commonChooseAdressActivity.paymentLayout, linearLayout.getChildCount());
                }
                commonChooseAdressActivity.updateLayout();
                // The pick-up setup runs only in the normal checkout flow, where fromScreen is
                // null or neither "MY_ACCOUNT" nor "review"; for those two entries the
                // shipping/pick-up switch is hidden below.
                if (commonChooseAdressActivity.fromScreen == null || (!commonChooseAdressActivity.fromScreen.equals("MY_ACCOUNT") && !commonChooseAdressActivity.fromScreen.equals("review"))) {
                    // Pick-up also needs the checkout setting enabled and the shipping step; if
                    // either fails, the switch root is hidden and run returns.
                    if (BasketUtils.getCheckoutSettings(Realm.getDefaultInstance()).isPickUpEnabled() && commonChooseAdressActivity.isShippingStep()) {
                        // The checkout page is loaded off-screen so the pick-up list can use it
                        commonChooseAdressActivity.webView = new WebView(commonChooseAdressActivity);
                        // JavaScript and DOM storage are enabled so the checkout web page can run
                        // its scripts and keep its storage.
                        commonChooseAdressActivity.webView.getSettings().setJavaScriptEnabled(true);
                        commonChooseAdressActivity.webView.getSettings().setDomStorageEnabled(true);
                        // The step parameter is joined with "&", so the app's checkout web URL
                        // must already carry a query string for this to form a valid query.
                        String str2 = BelritoApplication.instance.checkout.getWebUrl() + "&step=contact_information";
                        commonChooseAdressActivity.webView.setWebViewClient(new CheckoutWebViewClient(commonChooseAdressActivity));
                        Customer customer = BasketUtils.getCustomer(Realm.getDefaultInstance());
                        // With no stored customer or an empty token, all cookies are removed and
                        // flushed to storage before loading, so no earlier session cookies go with
                        // the request; otherwise the customer token is sent as a request header.
                        if (customer == null || TextUtils.isEmpty(customer.getAccessToken())) {
                            CookieManager.getInstance().removeAllCookies(null);
                            CookieManager.getInstance().flush();
                            commonChooseAdressActivity.webView.loadUrl(str2);
                        } else {
                            String accessToken = customer.getAccessToken();
                            HashMap<String, String> hashMap = new HashMap<>();
                            hashMap.put("X-Shopify-Customer-Access-Token", accessToken);
                            commonChooseAdressActivity.webView.loadUrl(str2, hashMap);
                        }
                        commonChooseAdressActivity.pickupAndShippingRoot.setVisibility(View.VISIBLE);
                        // The pick-up list starts hidden, and its adapter starts with null data
                        // and the same web view that loaded the checkout page.
                        commonChooseAdressActivity.pickUpListRv.setVisibility(View.GONE);
                        commonChooseAdressActivity.pickUpListRv.setLayoutManager(new LinearLayoutManager(commonChooseAdressActivity));
                        commonChooseAdressActivity.pickUpListRv.setAdapter(new LocalPickUpAdapter(commonChooseAdressActivity, null, commonChooseAdressActivity.webView));
                        // Delivery options are fetched in the background and delivered to an
                        // AddressCallback bound to this activity.
                        CheckoutGraphQlService.fetchDeliveryOptions(commonChooseAdressActivity, new AddressCallback(commonChooseAdressActivity));
                        // selectedShippingTab is app-wide state: 0 shows the address scroll view
                        // and highlights the shipping tab, and any other value shows the pick-up
                        // list and highlights the pick-up tab instead.
                        if (BelritoApplication.instance.selectedShippingTab == 0) {
                            commonChooseAdressActivity.scrollView.setVisibility(View.VISIBLE);
                            commonChooseAdressActivity.pickUpListRoot.setVisibility(View.GONE);
                            commonChooseAdressActivity.highlightTab(commonChooseAdressActivity.shippingSectionIv, commonChooseAdressActivity.shippingSectionTv);
                            commonChooseAdressActivity.dimTab(commonChooseAdressActivity.pickUpSectionIv, commonChooseAdressActivity.pickUpSectionTv);
                        } else {
                            commonChooseAdressActivity.scrollView.setVisibility(View.GONE);
                            commonChooseAdressActivity.pickUpListRoot.setVisibility(View.VISIBLE);
                            commonChooseAdressActivity.highlightTab(commonChooseAdressActivity.pickUpSectionIv, commonChooseAdressActivity.pickUpSectionTv);
                            commonChooseAdressActivity.dimTab(commonChooseAdressActivity.shippingSectionIv, commonChooseAdressActivity.shippingSectionTv);
                        }
                        // The two section roots get click listeners so the user can switch between
                        // shipping and pick-up.
                        commonChooseAdressActivity.shippingSectionRoot.setOnClickListener(new l0_2(commonChooseAdressActivity, 1));
                        commonChooseAdressActivity.pickUpSectionRoot.setOnClickListener(new SortClickListener(commonChooseAdressActivity, 0));
                        return;
                    }
                    commonChooseAdressActivity.pickupAndShippingRoot.setVisibility(View.GONE);
                    return;
                }
                commonChooseAdressActivity.pickupAndShippingRoot.setVisibility(View.GONE);
                return;
            // Any kind other than 0, 1 or 2 treats target as a CustomizeProductDetailActivity and
            // runs its back-press handling.
            default:
                ((CustomizeProductDetailActivity) target).onBackPressed();
                return;
        }
    }
}
