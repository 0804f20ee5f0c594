/*
 * Runs the main screen of a theme: a left drawer menu, a toolbar with menu and back buttons, a
 * title that swaps with a company icon, and an optional fast-action bar with social text and a
 * language/currency label. onCreate wires the views and listeners, loads the menu into menuItems,
 * builds the fast-action bar and handles a "from" extra. Menu list clicks, ProductEvent and
 * MenuItemSelectedEvent all go through handleMenuItem, which opens the item, updates the adapter's
 * highlight fields and sets the toolbar. HeaderTitleEvent and NavigateEvent push the current title
 * onto titleHistory, and onBackPressed pops it. The label starts a chooser with request code 900;
 * its result restarts the app or refreshes the session.
 */
package com.belrito.theme1.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;

import com.appsflyer.internal.b_2;
import com.belrito.BelritoApplication;
import com.belrito.base.activity.CommonChooseLanguageAndCurrencyActivity;
import com.belrito.base.activity.ThemeBaseActivity;
import com.belrito.base.util.ActivityFunction;
import com.belrito.base.view.BelritoTextView;

import model.LanguageOption;
import model.MenuEntry;
import model.MenuItem;
import models.ModelList;
import model.FontSize;
import model.FeatureFlags;

import bundles.BundleBuilder;

import events.MenuItemSelectedEvent;
import events.ShowcaseEvent;
import events.ProductEvent;
import events.NavigateEvent;
import events.ReloadEvent;
import events.HeaderTitleEvent;
import events.ReloadRequestEvent;

import uievents.CartClickEvent;
import uievents.CloseMenuEvent;
import uievents.ErrorEvent;
import uievents.MenuToggleEvent;

import io.realm.RealmQuery;
import io.realm.RealmObject;
import io.realm.Realm;

import java.util.ArrayList;
import java.util.Locale;

import callbacks.CheckoutCallback;

import app.shopify.SessionInitializer;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import analytics.AppUtils;
import analytics.AnalyticsHelper;
import analytics.BasketUtils;
import analytics.AlertHelper;
import analytics.AnalyticsTracker;

import app.R;

import imageoptions.ImageOption;

import app.theme1.listener.MainItemClickListener;

import org.greenrobot.eventbus.EventBus;

import adapters.MenuAdapter;

import images.ImageLoader;
import images.ImageRequest;

import cache.DiskCacheStrategy;

import imagehelpers.ImageLoadHelper;


import listeners.ChatClickListener;
import app.callbacks3.ViewClickListener;
import app.callbacks3.ActivityClickListener3;
import app.callbacks3.MultiActionClickListener2;

@ActivityFunction
public class Theme1MainActivity extends ThemeBaseActivity {

    /**
     * Row of the first menu entry. ShowcaseEvent clicks this row, and the same value 0 is briefly
     * assigned to menuClickDelay.
     */
    public static final int DEFAULT_INDEX = 0;

    public ListView menuListView;

    public FrameLayout menuButton;

    public DrawerLayout drawerLayout;

    public LinearLayout fastActionLayout;

    public FrameLayout chatButton;

    public FrameLayout cartButton;

    public FrameLayout backButton;

    public MenuAdapter menuAdapter;

    /**
     * Copied from the latest HeaderTitleEvent. When true, returning to the root screen in
     * onBackPressed keeps the title text visible instead of swapping it for the company icon.
     */
    public boolean hideTitle;

    /**
     * companyImage shows the configured image URL or a placeholder. companyIcon takes turns with
     * titleView: each toolbar update shows one of them and hides the other.
     */
    public ImageView companyImage, companyIcon;

    /**
     * @see Activity#onActivityResult(int, int, Intent)
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode,
                                    @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 900 is the request code used by the language/currency label in setupCurrencyView.
        // Any other request or a cancelled result is ignored here.
        if (requestCode == 900 && resultCode == RESULT_OK) {
            // A non-empty language code or selected store in the result forces a full restart.
            // Either one alone is enough.
            if (data != null && (!TextUtils.isEmpty(data.getStringExtra("languageCode"))
            || !TextUtils.isEmpty(data.getStringExtra("multiStoreSelectedStore")))) {
                // A store change first resets store data and empties the basket, so the restarted
                // app does not carry the old store's basket.
                if (!TextUtils.isEmpty(data.getStringExtra("multiStoreSelectedStore"))) {
                    AppUtils.resetStoreData();
                    BasketUtils.clearBasket(Realm.getDefaultInstance(), getActivityContext(), false, false);
                }
                // The return keeps the currency handling below from running after a restart has
                // been requested.
                AppUtils.restartApplication(this);
                return;
            }
            closeMenuDrawer();
            // Plain currency selection marks a new currency with a serializable extra. The app
            // currency is cleared to null and the cached currency data dropped before restarting.
            if (AppUtils.isCurrencySelectionEnabled() && data != null && data.getSerializableExtra("currencyCode") != null) {
                BelritoApplication.instance.setCurrency(null);
                AppUtils.clearCurrencyData();
                AppUtils.restartApplication(this);
            } else if (FeatureFlags.isMultiCurrencyActive() && data != null && !TextUtils.isEmpty(data.getStringExtra("shopneyMCSelectedCurrencyCode"))) {
                AlertDialog progressDialog = AppUtils.createProgressDialog(this);
                progressDialog.show();
                SessionInitializer.refresh(new CheckoutCallback(this, progressDialog));
            }
        }
    }

    @Override
    public void onBackPressed() {
        DrawerLayout drawer = (DrawerLayout) this.findViewById(R.id.drawer_layout);
        // An open drawer consumes the back press; nothing is popped.
        if (drawer.isDrawerOpen(Gravity.START)) {
            drawer.closeDrawer(Gravity.START);
        } else {
            // The back stack depth picks the case. With more than 1 entry the screen is still
            // nested after popping, so back mode stays. With exactly 1 the pop returns to the root
            // screen, so the menu button comes back. With 0 the app-level exit handling runs.
            int fragmentEntryIndex = getSupportFragmentManager()
                    .getBackStackEntryCount();
            if (fragmentEntryIndex > 1) {
                super.onBackPressed();
                menuButton.setVisibility(View.GONE);
                backButton.setVisibility(View.VISIBLE);
                // Restores the title saved by the matching HeaderTitleEvent or NavigateEvent.
                // Example: history ["Home", "Shoes"] with title "Sneaker" becomes title "Shoes"
                // and history ["Home"]. An empty history leaves the title unchanged.
                if (titleHistory.size() > 0) {
                    titleView.setText(titleHistory.get(titleHistory.size() - 1));
                    titleHistory.remove(titleHistory.size() - 1);
                }
            } else if (fragmentEntryIndex == 1) {
                super.onBackPressed();
                menuButton.setVisibility(View.VISIBLE);
                backButton.setVisibility(View.GONE);
                // At the root the title is swapped for the company icon unless the last header
                // asked for hideTitle. The text is still restored below, so it is correct when the
                // title is shown again.
                if (!hideTitle) {
                    titleView.setVisibility(View.GONE);
                    companyIcon.setVisibility(View.VISIBLE);
                }
                if (titleHistory.size() > 0) {
                    titleView.setText(titleHistory.get(titleHistory.size() - 1));
                    titleHistory.remove(titleHistory.size() - 1);
                }
            } else {
                AppUtils.handleExit(this);
            }
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must be set before any findViewById call below, or every lookup returns null.
        this.setContentView(R.layout.activity_main_theme1);

        AlertHelper alertHelper = new AlertHelper(this);
        alertHelper.showRatingDialog();

        menuListView = this.findViewById(R.id.listview);
        menuButton = this.findViewById(R.id.menu_button);
        drawerLayout = this.findViewById(R.id.drawer_layout);
        fastActionLayout = this.findViewById(R.id.fastActionLayout);
        titleView = this.findViewById(R.id.titleTv);

        titleView.applyFont(this, AppUtils.getFont(this, FontSize.MEDIUM.toString()));

        companyImage = this.findViewById(R.id.company_image);
        companyIcon = this.findViewById(R.id.compIv);

        backButton = this.findViewById(R.id.backBtn);
        RelativeLayout toolbar = this.findViewById(R.id.toolbar);

        chatButton = this.findViewById(R.id.chat_button);
        // Chat button visibility comes from the stored settings read from the default Realm.
        if (BasketUtils.getSettings(Realm.getDefaultInstance()).isChatEnabled()) {
            chatButton.setVisibility(View.VISIBLE);
        } else {
            chatButton.setVisibility(View.GONE);
        }

        cartButton = this.findViewById(R.id.cart_button);
        cartButton.setOnClickListener(new ActivityClickListener3(Theme1MainActivity.this, 4));

        chatButton.setOnClickListener(new ChatClickListener(Theme1MainActivity.this, 2));

        menuListView.setOnItemClickListener(new MainItemClickListener(this));

        // The array maintain the hierarchy of the navigation.
        titleHistory = new ArrayList<>();

        AppUtils.prepareActivity(this);

        // The fast-action bar is built only when menuItems is non-empty after loadMenu, because
        // its colors come from the first menu item.
        loadMenu(new b_2(Theme1MainActivity.this, 3));
        if (menuItems != null && !menuItems.isEmpty()) {
            LayoutInflater myInflator = LayoutInflater.from(Theme1MainActivity.this);
            View fastActionView = myInflator.inflate(
                    R.layout.layout_fast_action_theme1, fastActionLayout, false);

            View separator = fastActionView.findViewById(R.id.seperatorV);
            BelritoTextView titleTv = fastActionView.findViewById(R.id.primarySocialTv);
            BelritoTextView subtitleTv = fastActionView.findViewById(R.id.secondarySocialTv);
            ViewGroup fastActionParent = fastActionView.findViewById(R.id.fastActionParentLy);

            ImageView line = fastActionView.findViewById(R.id.line);
            // The first menu item's color tints the line image and the separator. Color.parseColor
            // accepts forms such as "#FF0000" and throws IllegalArgumentException on a string it
            // cannot parse.
            if (!TextUtils.isEmpty(
                    ((MenuItem) menuItems.get(0)).getColor())) {
                line.setColorFilter(Color.parseColor(
                        ((MenuItem) menuItems.get(0)).getColor()), android.graphics.PorterDuff.Mode.SRC_IN);
                separator.setBackgroundColor(Color.parseColor(
                        ((MenuItem) menuItems.get(0)).getColor()));
            }

            titleTv.applyFont(Theme1MainActivity.this,
                    AppUtils.getFont(Theme1MainActivity.this, FontSize.MEDIUM.toString()));
            subtitleTv.applyFont(Theme1MainActivity.this, AppUtils.getFont(Theme1MainActivity.this,
                    FontSize.MEDIUM.toString()));
            ModelList modelList;
            Realm realm = Realm.getDefaultInstance();
            // checkIfValid throws if this Realm instance is already closed. The query then takes
            // the first stored ModelList, or null if none is stored.
            realm.checkIfValid();
            modelList = new RealmQuery<>(realm, ModelList.class).findFirst();
            if(modelList != null) {
                modelList.applyColors(
                        this, titleTv, subtitleTv, ((MenuItem) menuItems.get(0)).getColor());
                modelList.applyText(this, titleTv, modelList.getPrimarySocial(), null, null, null);
                modelList.applyText(this, subtitleTv, modelList.getSecondarySocial(), null, null, null);
                // The dividing line stays visible only when both the primary and the secondary
                // social text exist.
                if (modelList.getSecondarySocial() == null || modelList.getPrimarySocial() == null){
                    line.setVisibility(View.GONE);
                }
            } else {
                line.setVisibility(View.GONE);
            }
            // The whole social area is hidden only when neither social text exists, or when there
            // is no ModelList at all.
            if (modelList == null || (modelList.getPrimarySocial() == null && modelList.getSecondarySocial() == null))
                fastActionParent.setVisibility(View.GONE);
            // The bar is attached only if some language, currency or store selector is enabled or
            // some social text exists. setupCurrencyView runs only in that case, so it always
            // finds a non-empty menuItems.
            if (FeatureFlags.isMultiCurrencyActive() || AppUtils.isCurrencySelectionEnabled() || AppUtils.isStoreSelectionEnabled() || BelritoApplication.instance.currencySelectorEnabled || (modelList != null && (modelList.getPrimarySocial() != null || modelList.getSecondarySocial() != null))) {
                fastActionLayout.addView(fastActionView);
                setupCurrencyView();
            } else {
                separator.setVisibility(View.GONE);
            }
        }

        // extras belongs to the base activity. A missing extras or a missing "from" key skips this
        // block.
        if(this.extras != null) {
            String from = this.extras.getString("from");
            if(from != null) {
                // Coming from a review opens the order screen directly and forwards "from". The
                // first MY_ORDER item that passes RealmObject.isValid supplies the toolbar title.
                if(from.equals("review")) {
                    BundleBuilder bundleBuilder = new BundleBuilder();
                    ((ArrayMap) bundleBuilder.values).put("from", from);
                    this.replaceFragment(R.id.container, this, AppUtils.createFragment("order",
                            false, this, bundleBuilder.build()), null, (short) 0);
                    for (Object ml : menuItems) {
                        if (ml instanceof MenuItem) {
                            MenuItem menuItem = (MenuItem) ml;
                            if(menuItem.getType().equals("MY_ORDER")
                                    && RealmObject.isValid(menuItem)) {
                                titleView.setVisibility(View.VISIBLE);
                                companyIcon.setVisibility(View.GONE);
                                titleView.setText(menuItem.getTitle());
                                break;
                            }
                        }
                    }
                } else if(from.equals("order")) {
                    // Coming from an order simulates a click on row 0. The row view is built from
                    // the adapter, so the list's item listener runs as if the user tapped it.
                    menuListView.performItemClick(menuListView.getAdapter().getView(0, null, null), 0,
                            menuListView.getAdapter().getItemId(0));
                }
            }
        }

        // A configured company image URL is loaded with disk caching of all versions. Otherwise
        // the bundled placeholder drawable is shown.
        if(!TextUtils.isEmpty(BasketUtils.getSettings(Realm.getDefaultInstance()).getCompanyImageUrl())) {
            ImageRequest imageLoader =
                    ImageLoader.with(getActivityContext()).load
                            (BasketUtils.getSettings(Realm.getDefaultInstance()).getCompanyImageUrl());
            imageLoader.apply(ImageOption.DEFAULT);
            imageLoader.diskCacheStrategy = DiskCacheStrategy.ALL;
            imageLoader.into(companyImage);
        } else {
            ImageRequest imageLoader =
                    ImageLoader.with(getActivityContext());
            ImageLoadHelper.loadResource(R.drawable.logo_placeholder, imageLoader, companyImage);
        }

        companyImage.setOnClickListener(new ViewClickListener(menuListView, 2));

        menuButton.setOnClickListener(new MultiActionClickListener2(this, 4));

        initViews();

        // The runnable is posted to the current thread's looper 100 ms later, after onCreate and
        // the first layout pass have had time to run.
        new Handler(Looper.myLooper()).postDelayed(new androidx.appcompat.widget.a_2(this, 4), 100);
    }

    @Override
    public void onDestroy() {
        // This closes the Realm instance returned by Realm.getDefaultInstance() and clears the application-wide
        // cached items, so cached data does not outlive this screen.
        Realm.getDefaultInstance().close();
        BelritoApplication.instance.cachedItems.clear();
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ProductEvent event) {
        // A ProductEvent is handled only when its item resolves to a stored menu item. The lookup
        // is done twice, once to check and once to pass on.
        if(event.item != null && BasketUtils.findMenuItem(
                Realm.getDefaultInstance(), event.item) != null) {
            handleMenuItem(BasketUtils.findMenuItem(Realm.getDefaultInstance(), event.item));
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // menuNeedsRefresh is an app-wide flag. It is cleared after reloading even when the reload
        // gives an empty list, in which case the adapter keeps its old items.
        if (BelritoApplication.instance.menuNeedsRefresh) {
            loadMenu(null);
            if (menuItems != null && !menuItems.isEmpty()) {
                menuAdapter.items = menuItems;
                menuAdapter.notifyDataSetChanged();
            }
            BelritoApplication.instance.menuNeedsRefresh = false;
        }
    }

    /**
     * Builds the label "language, currency | change text", e.g. "English, USD |
     * <R.string.multi_currency_text_change>", and makes it open the chooser. Precondition:
     * menuItems is non-empty, since the first item's color is read without a size check.
     */
    public final void setupCurrencyView() {
        BelritoTextView currencyTv = this.findViewById(R.id.currencyTv);
        // A fixed English locale for lowercasing keeps the comparison free of locale-specific case
        // rules, such as the Turkish dotted and dotless i.
        Locale locale = new Locale("en");
        if(FeatureFlags.isLanguageSelectionActive() || FeatureFlags.isLocaleLanguageActive()
                || FeatureFlags.isMultiCurrencyActive() || AppUtils.isCurrencySelectionEnabled() || BelritoApplication.instance.currencySelectorEnabled) {
            // The code starts empty and takes the app currency if one is set. With multi-currency
            // active and plain currency selection off, the feature's selected code overrides it.
            String currencyCode = "";
            if(BelritoApplication.instance.getCurrency() != null)
                currencyCode = BelritoApplication.instance.getCurrency().code;
            if(!AppUtils.isCurrencySelectionEnabled() && FeatureFlags.isMultiCurrencyActive())
                currencyCode = FeatureFlags.getSelectedCurrencyCode();
            if (!TextUtils.isEmpty(((MenuItem) menuItems.get(0)).getColor())) {
                currencyTv.setTextColor(Color.parseColor(((MenuItem) menuItems.get(0)).getColor()));
            }
            currencyTv.applyFont(
                    this,
                    AppUtils.getFont(
                            this,
                            FontSize.DEFAULT.toString()));
            if(FeatureFlags.isLocaleLanguageActive() || FeatureFlags.isLanguageSelectionActive()) {
                String languageStr = "";
                // No break, so if several options match the current language, the last one's
                // display name wins.
                for(LanguageOption languageOption : FeatureFlags.getLanguageOptions()) {
                    if(languageOption.getLanguageCode().toLowerCase(locale).equals(
                            AppUtils.getLocale().getLanguage().toLowerCase(locale))) {
                        languageStr = languageOption.getDisplayName();
                    }
                }
                // Fallback when no option matched: "defaultLocale" must split on '-' into at least
                // 2 parts. Example: "en-US" becomes Locale("en","US"), shown as its language name
                // in the device locale, e.g. "English". A value like "en" leaves the name empty.
                if(TextUtils.isEmpty(languageStr) && FeatureFlags.isLocaleLanguageActive()) {
                    Locale defaultLocale = null;
                    if(BelritoApplication.instance.preferences.getString("defaultLocale", "").split("-").length >= 2) {
                        defaultLocale = new Locale(
                                BelritoApplication.instance.preferences.getString("defaultLocale", "").split("-")[0],
                                BelritoApplication.instance.preferences.getString("defaultLocale", "").split("-")[1]);
                    }
                    if(defaultLocale != null)
                        languageStr = defaultLocale.getDisplayLanguage();
                }
                currencyTv.setText(AppUtils.capitalize(
                        languageStr) + ", "+ currencyCode + " | " +
                        getString(R.string.multi_currency_text_change));
            } else {
                // This branch runs when only currency features are enabled. The language name then
                // comes from the app's stored language code.
                currencyTv.setText(AppUtils.getDisplayLanguage(
                        AppUtils.getLanguageCode(this)) + ", "+ currencyCode + " | " +
                        getString(R.string.multi_currency_text_change));
            }

            currencyTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent =
                            new Intent(Theme1MainActivity.this,
                                    CommonChooseLanguageAndCurrencyActivity.class);
                    // Request code 900 is what onActivityResult checks to apply the choice.
                    startActivityForResult(intent, 900);
                }
            });
        } else {
            // With no language or currency feature enabled, the label is hidden and gets no click
            // listener.
            currencyTv.setVisibility(View.GONE);
        }
    }

    /**
     * Called when the user is performing an action which should dismiss the
     * drawer.
     */
    public void closeMenuDrawer() {
        // isDrawerVisible is also true while the drawer is only partly slid out, so a drawer in
        // mid-swipe is closed too. A null drawerLayout is ignored.
        if (drawerLayout != null && drawerLayout.isDrawerVisible(Gravity.START)) {
            drawerLayout.closeDrawer(Gravity.START);
        }
    }

    /**
     * Callback invoked when the item is clicked. This method handles what happens
     * when a listitem is clicked on.
     */

    public void selectMenuItem(int position) {
        // A regular item is opened only when RealmObject.isValid accepts it. LOGOUT_MENU is the only MenuEntry
        // that does anything here; the row is scrolled into view in every case.
        if (menuItems.get(position) instanceof MenuItem) {
            if (RealmObject.isValid((MenuItem) menuItems.get(position))) {
                this.handleMenuItem((MenuItem) menuItems.get(position));
                menuListView.smoothScrollToPosition(position);
            }
        } else if (menuItems.get(position) instanceof MenuEntry) {
            if (((MenuEntry) menuItems.get(position)).id.equals("LOGOUT_MENU")) {
                this.openMenuItem(
                        menuItems.get(position), null, false, null);
            }
        }
        menuListView.smoothScrollToPosition(position);
    }

    /**
     * Tracks titled items, then opens every type except GROUP before updating the selection.
     * selectedId marks a top-level row. selectedChildId marks a nested row as parent id plus item
     * id, e.g. parent "p1" and item "c2" give "p1c2"; the other field is cleared. SHOWCASE, URL
     * and LOYALTY show the company icon, while the other highlighted types show the item title.
     */
    public final void handleMenuItem(MenuItem menuItem) {
        //Tracking current menuitem click
        if (!TextUtils.isEmpty(menuItem.getTitle())) {
            AnalyticsTracker.getInstance().trackMenuItemView(menuItem);
        }
        String type = menuItem.getType();

        if (!type.equals("GROUP")) {
            // Close the drawer and open the selected item
            this.closeMenuDrawer();

            this.openMenuItem(menuItem, null,
                    false, null);
        }
        if (type.equals("SHOWCASE") || type.equals("URL") || type.equals("LOYALTY")) {
            if (TextUtils.isEmpty(menuItem.getParentId())) {
                menuAdapter.selectedId = menuItem.getId();
                menuAdapter.notifyDataSetChanged();
                menuAdapter.selectedChildId = "";
                menuAdapter.notifyDataSetChanged();
            } else {
                menuAdapter.selectedId = "";
                menuAdapter.notifyDataSetChanged();
                menuAdapter.selectedChildId = menuItem.getParentId() + menuItem.getId();
                menuAdapter.notifyDataSetChanged();
            }
            titleView.setVisibility(View.GONE);
            companyIcon.setVisibility(View.VISIBLE);
        } else if (!type.equals("BASKET") && !type.equals("SEARCH") && !type.equals("PRODUCT")
                && !type.equals("MY_ORDER")
                && !type.equals("MY_ACCOUNT")
                && !type.equals("GROUP")
                && !type.equals("SHOPNEY_MESSAGE")) {
            if (TextUtils.isEmpty(menuItem.getParentId())) {
                menuAdapter.selectedId = menuItem.getId();
                menuAdapter.notifyDataSetChanged();
                menuAdapter.selectedChildId = "";
                menuAdapter.notifyDataSetChanged();
            } else {
                menuAdapter.selectedId = "";
                menuAdapter.notifyDataSetChanged();
                menuAdapter.selectedChildId = menuItem.getParentId() + menuItem.getId();
                menuAdapter.notifyDataSetChanged();
            }
            titleView.setVisibility(View.VISIBLE);
            companyIcon.setVisibility(View.GONE);
            // update main content title
            titleView.setText(menuItem.getTitle());
        } else if (type.equals("MY_ACCOUNT") && BelritoApplication.instance.loggedIn) {
            if (TextUtils.isEmpty(menuItem.getParentId())) {
                menuAdapter.selectedId = menuItem.getId();
                menuAdapter.notifyDataSetChanged();
                menuAdapter.selectedChildId = "";
                menuAdapter.notifyDataSetChanged();
            } else {
                menuAdapter.selectedId = "";
                menuAdapter.notifyDataSetChanged();
                menuAdapter.selectedChildId = menuItem.getParentId() + menuItem.getId();
                menuAdapter.notifyDataSetChanged();
            }
            titleView.setVisibility(View.VISIBLE);
            companyIcon.setVisibility(View.GONE);
            // update main content title
            titleView.setText(menuItem.getTitle());
        } else if (type.equals("MY_ORDER") && BelritoApplication.instance.loggedIn) {
            if (TextUtils.isEmpty(menuItem.getParentId())) {
                menuAdapter.selectedId = menuItem.getId();
                menuAdapter.notifyDataSetChanged();
                menuAdapter.selectedChildId = "";
                menuAdapter.notifyDataSetChanged();
            } else {
                menuAdapter.selectedId = "";
                menuAdapter.notifyDataSetChanged();
                menuAdapter.selectedChildId = menuItem.getParentId() + menuItem.getId();
                menuAdapter.notifyDataSetChanged();
            }
            titleView.setVisibility(View.VISIBLE);
            companyIcon.setVisibility(View.GONE);
            // update main content title
            titleView.setText(menuItem.getTitle());
        } else if (type.equals("GROUP")) {
            // A top-level group only toggles its id in expandedGroupIds to expand or collapse it,
            // and the drawer stays open. A nested group is treated as a destination: it closes the
            // drawer, is highlighted by its combined id and is opened.
            if (TextUtils.isEmpty(menuItem.getParentId())) {
                if (!menuAdapter.expandedGroupIds.contains(menuItem.getId()))
                    menuAdapter.expandedGroupIds.add(menuItem.getId());
                else
                    menuAdapter.expandedGroupIds.remove(menuItem.getId());
                menuAdapter.notifyDataSetChanged();
            } else {
                titleView.setText(menuItem.getTitle());
                titleView.setVisibility(View.VISIBLE);
                companyIcon.setVisibility(View.GONE);
                // Highlight the selected item, update the toolbar title, and close the drawer
                this.closeMenuDrawer();
                menuAdapter.selectedId = "";
                menuAdapter.notifyDataSetChanged();
                menuAdapter.selectedChildId = menuItem.getParentId()+menuItem.getId();
                menuAdapter.notifyDataSetChanged();
                this.openMenuItem(menuItem, null, false, null);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MenuItemSelectedEvent event) {
        handleMenuItem(event.item);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MenuToggleEvent event) {
        // Opens the drawer on request and records a view of the menu list in analytics.
        drawerLayout.openDrawer(Gravity.START);
        AnalyticsHelper.getInstance().track(this,
                AnalyticsHelper.ListType.MENU.toString());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(HeaderTitleEvent event) {
        // Switches the toolbar into back mode and saves the current title so onBackPressed can
        // restore it. The back button listener is replaced on every header event.
        backButton.setVisibility(View.VISIBLE);
        menuButton.setVisibility(View.GONE);
        titleHistory.add(titleView.getText().toString());
        titleView.setText(event.title);
        hideTitle = event.hideTitle;
        titleView.setVisibility(View.VISIBLE);
        companyIcon.setVisibility(View.GONE);
        backButton.setOnClickListener(new com.facebook.login.f_2(
                Theme1MainActivity.this, 5));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(NavigateEvent event) {
        // Unlike HeaderTitleEvent, this pushes the title but leaves the menu and back buttons
        // unchanged.
        titleHistory.add(titleView.getText().toString());
        titleView.setText(event.title);
        titleView.setVisibility(View.VISIBLE);
        companyIcon.setVisibility(View.GONE);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ShowcaseEvent event) {
        // menuClickDelay is set to 0 only for this synthetic click on the first row, then set to
        // 320 for later clicks.
        menuClickDelay = DEFAULT_INDEX;
        menuListView.performItemClick(menuListView.getAdapter().getView(DEFAULT_INDEX, null, null), DEFAULT_INDEX,
                menuListView.getAdapter().getItemId(DEFAULT_INDEX));
        menuClickDelay = 320;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ReloadEvent event) {
        // Unlike onResume, this assigns the reloaded list to the adapter even when it is empty,
        // and it always clears the refresh flag.
        loadMenu(null);
        menuAdapter.items = menuItems;
        menuAdapter.notifyDataSetChanged();
        BelritoApplication.instance.menuNeedsRefresh = false;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CloseMenuEvent event) {
        this.closeMenuDrawer();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CartClickEvent event) {
        // Reuses the cart button's own listener, so an event-driven cart click behaves exactly
        // like a tap.
        cartButton.callOnClick();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ErrorEvent event) {
        throw null;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ReloadRequestEvent event) {
        // The request is re-posted as a ReloadEvent on the default bus. Subscribers such as
        // onEvent(ReloadEvent) here then run on the main thread.
        EventBus.getDefault().post(
                new ReloadEvent());
    }
}
