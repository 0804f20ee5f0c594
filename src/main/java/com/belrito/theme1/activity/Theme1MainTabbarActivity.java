package com.belrito.theme1.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belrito.BelritoApplication;
import com.belrito.base.activity.ThemeBaseActivity;
import com.belrito.base.adapter.CommonGroupMenuAdapter;
import com.belrito.base.view.ShopneyTabbar;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;

import analytics.AnalyticsTracker;
import analytics.AppUtils;
import analytics.BasketUtils;
import app.R;
import app.callbacks3.ActionClickListener;
import app.callbacks3.ReviewActionClickListener;
import app.callbacks3.ReviewNavClickListener;
import app.shopify.SessionInitializer;
import app.theme1.listener.CurrencyChooserClickListener;
import app.theme1.listener.TabbarDialogDismisser;
import events.MenuTitleEvent;
import uievents.CartClickEvent;
import io.realm.Realm;
import io.realm.RealmList;
import model.FeatureFlags;
import model.MenuItem;

/**
 * The start page with a tab bar instead of the side menu (the "TAB_BAR" menu style, the theme's
 * "TAB_MENU"). The tabs are the stored menu's first entries: four and the More tab when the menu
 * has one and more entries than fit, else up to five. A tab opens its item as the drawer screen
 * opens a menu item; a group tab (a GROUP, or More with the entries not on the bar) shows its rows
 * in the group menu (CommonGroupMenuAdapter), whose rows open over it (back returns). The toolbar
 * has back (ReviewActionClickListener), the logo or the title label, chat (ReviewNavClickListener)
 * and the basket (ActionClickListener); under it the currency line.
 */
public class Theme1MainTabbarActivity extends ThemeBaseActivity {
    /** The most tabs the bar shows. */
    public static final int MAX_TABS = 5;

    /** The currency line: shown when the shop's markets offer several currencies; a tap opens the currency chooser (CurrencyChooserClickListener, request 900). */
    public TextView currencyTv;
    /** The toolbar's title (the drawer screen's titleView). */
    public TextView titleBarLabel;
    public ImageView logoView;
    public View backButton, chatButton, cartButton;
    public ShopneyTabbar tabbar;
    public RecyclerView groupMenuRv;
    public View container;
    /** The tabs' menu items, the tab shown, and the More tab's rows (the entries not on the bar). */
    public ArrayList<MenuItem> tabs = new ArrayList<>();
    public int selectedTab;
    public RealmList<MenuItem> moreRows = new RealmList<>();
    /** The groups whose rows are shown, the tab's first; a group opened from a row is shown over it. */
    public ArrayList<MenuItem> groupStack = new ArrayList<>();
    /** While a row is opened, its screen is shown over the current one instead of as the root. */
    boolean nestedOpen;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_tabbar_theme1);
        titleView = findViewById(R.id.titleTv);
        // The base class's titleView and this label are the same view.
        titleBarLabel = titleView;
        logoView = findViewById(R.id.compIv);
        backButton = findViewById(R.id.backBtn);
        chatButton = findViewById(R.id.chat_button);
        cartButton = findViewById(R.id.cart_button);
        container = findViewById(R.id.container);
        groupMenuRv = findViewById(R.id.groupMenuRv);
        groupMenuRv.setLayoutManager(new LinearLayoutManager(this));
        backButton.setOnClickListener(new ReviewActionClickListener(this, 6));
        cartButton.setOnClickListener(new ActionClickListener(this, 5));
        chatButton.setOnClickListener(new ReviewNavClickListener(this, 4));
        chatButton.setVisibility(BasketUtils.getSettings(Realm.getDefaultInstance()).isChatEnabled() ? View.VISIBLE : View.GONE);
        currencyTv = findViewById(R.id.currencyTv);
        model.Currency currency = BelritoApplication.instance.getCurrency();
        // The currency line needs both the selection feature and a current currency; otherwise it
        // is hidden.
        if (AppUtils.isCurrencySelectionEnabled() && currency != null) {
            currencyTv.setText(currency.code + " | " + getString(R.string.multi_currency_text_change));
            currencyTv.setOnClickListener(new CurrencyChooserClickListener(this));
        } else {
            currencyTv.setVisibility(View.GONE);
        }
        tabbar = findViewById(R.id.tabbar);
        // The tab bar gets the same logo view the toolbar shows.
        tabbar.logoView = logoView;
        loadTabs();
        // The tabs must be loaded first; tab 0 is marked before anything opens.
        tabbar.setTabs(tabs, 0, this::selectMenuItem);
        // Only on a fresh start, and only with at least one tab, since position 0 must exist.
        if (savedInstanceState == null && !tabs.isEmpty())
            selectMenuItem(0);
    }

    /** The tabs from the stored menu's top-level entries (see the class comment). */
    public void loadTabs() {
        ArrayList<MenuItem> entries = new ArrayList<>();
        MenuItem more = null;
        for (MenuItem item : BasketUtils.getMenuItems(Realm.getDefaultInstance())) {
            // Entries with a parent id are children, not tabs.
            if (!TextUtils.isEmpty(item.getParentId()))
                continue;
            // If several entries are MORE_TAB, the last one wins.
            if ("MORE_TAB".equals(item.getType()))
                more = item;
            else
                entries.add(item);
        }
        // More present with 7 entries: 4 on the bar, 3 More rows, 5 tabs. More present with 5
        // entries: all 5 on the bar. No More with 8 entries: 5 on the bar and 3 in moreRows with
        // no tab.
        int onBar = more != null && entries.size() > MAX_TABS ? MAX_TABS - 1 : Math.min(MAX_TABS, entries.size());
        tabs = new ArrayList<>(entries.subList(0, onBar));
        moreRows = new RealmList<>();
        moreRows.addAll(entries.subList(onBar, entries.size()));
        // The More tab appears only when it has rows.
        if (!moreRows.isEmpty() && more != null)
            tabs.add(more);
    }

    /** A tab: a group tab shows its rows, any other opens its item as the drawer screen does. */
    @Override
    public void selectMenuItem(int position) {
        // The position must be within the tabs.
        MenuItem tab = tabs.get(position);
        // Untitled tabs are not tracked.
        if (!TextUtils.isEmpty(tab.getTitle()))
            AnalyticsTracker.getInstance().trackMenuItemView(tab);
        selectedTab = position;
        tabbar.select(position);
        if ("MORE_TAB".equals(tab.getType())) {
            // A new item wraps the More rows as a group for the group list; the stored More entry
            // is not changed.
            MenuItem section = new MenuItem();
            section.title = tab.getTitle();
            section.type = tab.getType();
            section.children = moreRows;
            showGroupMenu(section, false);
        } else {
            // Not nested, so the opened screen replaces everything shown; a GROUP tab is turned
            // into its rows by openMenu.
            openMenu(tab, null, false, (short) 0);
        }
        // A tab whose screen went onto the back stack keeps the toolbar that screen set.
        if ("GROUP".equals(tab.getType()) || "MORE_TAB".equals(tab.getType()) || getSupportFragmentManager().getBackStackEntryCount() == 0)
            showTitle(tab);
    }

    /**
     * The toolbar for a tab, as the drawer screen shows a menu item: the logo for a showcase, URL
     * or loyalty page, the title for content shown here; a screen opened on its own leaves it.
     */
    public void showTitle(MenuItem item) {
        String type = item.getType();
        // A tab starts without title history, so back does not return to another tab's titles.
        titleHistory.clear();
        backButton.setVisibility(View.GONE);
        boolean logo = "SHOWCASE".equals(type) || "URL".equals(type) || "LOYALTY".equals(type);
        // These types return after the reset above and leave the title and logo as they were; My
        // orders and My account only do so for a guest.
        if (!logo && ("BASKET".equals(type) || "SEARCH".equals(type) || "SHOPNEY_MESSAGE".equals(type) || "PRODUCT".equals(type)
                || (("MY_ORDER".equals(type) || "MY_ACCOUNT".equals(type)) && !BelritoApplication.instance.loggedIn)))
            return;
        titleBarLabel.setText(item.getTitle());
        titleBarLabel.setVisibility(logo ? View.GONE : View.VISIBLE);
        logoView.setVisibility(logo ? View.VISIBLE : View.GONE);
    }

    /** A group row (MenuItemClickListener, the login row) or a tab: a group shows its rows, anything else opens as a menu item. */
    @Override
    public void openMenu(Object row, String tag, boolean nested, short flags) {
        // Groups never reach the base class; their rows are listed here.
        if (row instanceof MenuItem && "GROUP".equals(((MenuItem) row).getType())) {
            showGroupMenu((MenuItem) row, nested);
            return;
        }
        // Read by showRoot during the base call; finally resets it even on an exception, so a
        // later tab is not shown as nested.
        nestedOpen = nested;
        try {
            super.openMenu(row, tag, nested, flags);
        } finally {
            nestedOpen = false;
        }
    }

    /** A row's screen goes over the current one (back returns to it); a tab's replaces all. */
    @Override
    public void showRoot(Fragment fragment, String tag) {
        // A null fragment keeps whatever is shown, group list included.
        if (fragment == null)
            return;
        container.setVisibility(View.VISIBLE);
        groupMenuRv.setVisibility(View.GONE);
        if (nestedOpen) {
            replaceFragment(R.id.container, this, fragment, tag, (short) 0);
        } else {
            // The root screen ends any group rows, so back does not return to another tab's
            // groups.
            groupStack.clear();
            super.showRoot(fragment, tag);
        }
    }

    /** Shows a group's rows: as the tab's root, or over the rows shown (a group opened from a row). */
    public void showGroupMenu(MenuItem group, boolean nested) {
        if (!nested) {
            // A tab's group starts clean: every screen opened from earlier rows is dropped.
            getSupportFragmentManager().popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
            groupStack.clear();
        }
        groupStack.add(group);
        showGroupList();
    }

    /** The rows of the group on top: at the tab's root a guest's log-in / sign-up row first and the language row last. */
    public void showGroupList() {
        ArrayList<Object> sections = new ArrayList<>();
        // Root means only the tab's own group is shown.
        boolean root = groupStack.size() == 1;
        if (root && !BelritoApplication.instance.loggedIn) {
            MenuItem login = new MenuItem();
            login.type = "login";
            sections.add(login);
        }
        // The adapter lists only the top group, after the login row when there is one.
        sections.add(groupStack.get(groupStack.size() - 1));
        boolean languageRow = root && (FeatureFlags.isLanguageSelectionActive() || FeatureFlags.isLocaleLanguageActive() || FeatureFlags.isMultiCurrencyActive());
        groupMenuRv.setAdapter(new CommonGroupMenuAdapter(this, sections, tabbar, languageRow));
        groupMenuRv.setVisibility(View.VISIBLE);
        // The screen container is hidden while the rows show.
        container.setVisibility(View.GONE);
    }

    /** Back: the screen a row opened, then a group opened from a row, then the title a row set; at the root the app is left. */
    @Override
    public void onBackPressed() {
        FragmentManager manager = getSupportFragmentManager();
        // One step per press, in order: a pushed screen, then a nested group; the app is left only
        // when neither is left and no title is stacked.
        if (manager.getBackStackEntryCount() > 0)
            manager.popBackStackImmediate();
        else if (groupStack.size() > 1)
            groupStack.remove(groupStack.size() - 1);
        else if (titleHistory.isEmpty()) {
            AppUtils.handleExit(this);
            return;
        }
        // With no screens left, the top group's rows are drawn again.
        if (manager.getBackStackEntryCount() == 0 && !groupStack.isEmpty())
            showGroupList();
        // Undoes one title pushed by MenuTitleEvent.
        if (!titleHistory.isEmpty()) {
            titleBarLabel.setText(titleHistory.remove(titleHistory.size() - 1));
            titleBarLabel.setVisibility(View.VISIBLE);
            logoView.setVisibility(View.GONE);
        }
        // Back at the tab's root, the tab's own toolbar wins over the restored title, and
        // showTitle clears the history and hides back.
        if (manager.getBackStackEntryCount() == 0 && groupStack.size() <= 1)
            showTitle(tabs.get(selectedTab));
    }

    /** A group row is being opened (MenuItemClickListener): its title was the one before. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MenuTitleEvent event) {
        // One title per opened row, taken back by one back press.
        titleHistory.add(event.title);
        backButton.setVisibility(View.VISIBLE);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CartClickEvent event) {
        // A cart event acts as a tap on the basket button.
        cartButton.callOnClick();
    }

    /** The screen in front (the basket button opens the basket from it). */
    public android.app.Activity currentActivity() {
        return getCurrentActivity();
    }

    /**
     * The choosers' answer (request 900). The currency line's pick (extra "currencyCode") is saved
     * as the app's currency (its market), then, as the drawer screen does with the chooser's
     * result, the current currency is cleared and the app starts again in the saved one. From the
     * language and currency row: a new language or store starts the app again (a new store with
     * its data and basket cleared); a multi-currency pick loads its rate while a progress dialog
     * shows (TabbarDialogDismisser closes it).
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only answers to request 900 that carry data and were confirmed.
        if (requestCode != 900 || resultCode != RESULT_OK || data == null)
            return;
        // Checked first: a currency pick wins over any other extras in the same answer.
        if (data.getSerializableExtra("currencyCode") != null) {
            AppUtils.saveCurrency((model.Currency) data.getSerializableExtra("currencyCode"));
            // The in-memory currency and its data are cleared before the restart, so the saved one
            // is used.
            BelritoApplication.instance.setCurrency(null);
            AppUtils.clearCurrencyData();
            AppUtils.restartApplication(this);
        } else if (!TextUtils.isEmpty(data.getStringExtra("languageCode")) || !TextUtils.isEmpty(data.getStringExtra("multiStoreSelectedStore"))) {
            // A store change also clears the store data and the basket; a language change only
            // restarts.
            if (!TextUtils.isEmpty(data.getStringExtra("multiStoreSelectedStore"))) {
                AppUtils.resetStoreData();
                BasketUtils.clearBasket(Realm.getDefaultInstance(), this, false, false);
            }
            AppUtils.restartApplication(this);
        } else if (FeatureFlags.isMultiCurrencyActive() && !TextUtils.isEmpty(data.getStringExtra("shopneyMCSelectedCurrencyCode"))) {
            AlertDialog progressDialog = AppUtils.createProgressDialog(this);
            progressDialog.show();
            SessionInitializer.fetchCurrencyRate(new TabbarDialogDismisser(this, progressDialog));
        }
    }
}
