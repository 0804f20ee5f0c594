package com.belrito.base.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.belrito.BelritoApplication;
import com.belrito.base.view.BelritoTextView;

import java.util.ArrayList;

import analytics.AppUtils;
import analytics.BasketUtils;
import app.callbacks3.LoginOrderRunnable;
import app.R;
import io.realm.Realm;
import model.MenuEntry;
import model.MenuItem;

/**
 * Base of the theme's main screens: the drawer menu rows (stored menu items, each group followed
 * by its children, then the logout entry), the toolbar title with its history, and opening a
 * menu item's content in the container.
 */
public class ThemeBaseActivity extends BelritoBaseActivity {
    /** Default delay between a row tap and opening it, in ms (lets the drawer start closing). */
    public static final int MENU_CLICK_DELAY = 320;

    public BelritoTextView titleView;
    /** Titles replaced by nested screens, restored one per back press. */
    public ArrayList<String> titleHistory = new ArrayList<>();
    /** The drawer rows: MenuItem or MenuEntry objects. */
    public ArrayList<Object> menuItems = new ArrayList<>();
    public int menuClickDelay = MENU_CLICK_DELAY;

    {
        // the product page's basket icon posts CartClickEvent to the start page under it
        listensWhileStopped = true;
    }

    /**
     * Reads the drawer rows from the store: every top-level menu item followed by its children,
     * then "LOGOUT_MENU" for a logged-in customer. onLoaded runs when there is at least one row.
     */
    public void loadMenu(Runnable onLoaded) {
        ArrayList<Object> rows = new ArrayList<>();
        for (MenuItem item : BasketUtils.getMenuItems(Realm.getDefaultInstance())) {
            // Only items without a parent start a group. Children are added only through
            // getChildren, so no child is listed twice.
            if (!TextUtils.isEmpty(item.getParentId()))
                continue;
            rows.add(item);
            if (item.getChildren() != null)
                rows.addAll(item.getChildren());
        }
        // The logout entry is always the last row and is added only for a logged-in customer.
        if (BelritoApplication.instance.loggedIn)
            rows.add(new MenuEntry("LOGOUT_MENU", getString(R.string.menu_title_logout)));
        menuItems = rows;
        // menuItems is replaced even when empty, but onLoaded is skipped when there are no rows.
        if (onLoaded != null && !menuItems.isEmpty())
            onLoaded.run();
    }

    /** A drawer row tap: the row is opened after menuClickDelay ms. */
    public void handleItemClick(final int position) {
        // A zero or negative delay opens the row at once on the calling thread.
        if (menuClickDelay <= 0)
            selectMenuItem(position);
        else
            getHandler().postDelayed(() -> selectMenuItem(position), menuClickDelay);
    }

    /** Opens the row at the position; the theme's screens say what a row does. */
    public void selectMenuItem(int position) {
    }

    /**
     * Opens a menu row's content: product lists and the showcase in the container (as the new
     * root, clearing nested screens), a product or URL in their own screens, "LOGOUT_MENU" logs
     * out. The tag names the fragment; arguments are added to the list screen's arguments.
     */
    public void openMenuItem(Object row, String tag, boolean nested, Bundle arguments) {
        if (row instanceof MenuEntry) {
            // Any MenuEntry other than "LOGOUT_MENU" does nothing.
            if ("LOGOUT_MENU".equals(((MenuEntry) row).id))
                logout();
            return;
        }
        if (!(row instanceof MenuItem))
            return;
        MenuItem item = (MenuItem) row;
        String type = item.getType();
        // An item without a type opens nothing.
        if (type == null)
            return;
        Bundle args = new Bundle();
        args.putString("from", type);
        args.putString("menuId", item.getMenuId());
        args.putString("menuName", item.getTitle());
        // The caller's arguments are added last, so they override "from", "menuId" and "menuName".
        // For example, a caller's "from" of "SEARCH" replaces the type.
        if (arguments != null)
            args.putAll(arguments);
        switch (type) {
            case "ALL_COLLECTION":
                showRoot(AppUtils.createFragment("ALL_COLLECTION", nested, this, args), tag);
                break;
            case "ALL_PRODUCT":
            case "CATEGORY":
            case "FAVORITES":
            case "RECENTLY_VIEWED":
                // categoryId is set after the caller's arguments, so for a category it always wins
                // over a passed one. The same holds for showcaseId, blogId, pageId and url below.
                if ("CATEGORY".equals(type))
                    args.putString("categoryId", item.getMenuId());
                showRoot(AppUtils.createFragment("PRODUCT", nested, this, args), tag);
                break;
            case "SHOWCASE":
                args.putString("showcaseId", item.getMenuId());
                showRoot(AppUtils.createFragment("SHOWCASE", nested, this, args), tag);
                break;
            case "PRODUCT": {
                // The product screen gets only the productId; the other arguments are not passed
                // to it.
                Intent intent = new Intent(this, AppUtils.getActivityClass("productDetail", true));
                intent.putExtra("productId", item.getMenuId());
                startActivity(intent);
                break;
            }
            case "BLOG":
                args.putString("blogId", item.getMenuId());
                args.putString("blogName", item.getTitle());
                showRoot(AppUtils.createFragment(type, nested, this, args), tag);
                break;
            case "PAGE":
            case "ABOUT":
                args.putString("pageId", item.getMenuId());
                showRoot(AppUtils.createFragment(type, nested, this, args), tag);
                break;
            case "MY_ORDER":
                new LoginOrderRunnable(this, true, item, this, (short) 0).run();
                break;
            case "MY_ACCOUNT":
                // The account menu for a logged-in customer; the login screen for a guest.
                if (BelritoApplication.instance.loggedIn)
                    showRoot(AppUtils.createFragment(type, nested, this, args), tag);
                else
                    startActivity(new Intent(this, CommonLoginActivity.class));
                break;
            case "URL":
                args.putString("url", item.getMenuId());
                showRoot(AppUtils.createFragment(type, nested, this, args), tag);
                break;
            case "NOTIFICATION":
                showRoot(AppUtils.createFragment(type, nested, this, args), tag);
                break;
            default: {
                // Any other type opens its mapped screen with all the arguments as extras. A type
                // with no screen opens nothing.
                Class<?> screen = AppUtils.getActivityClass(type, false);
                if (screen != null) {
                    Intent intent = new Intent(this, screen);
                    intent.putExtras(args);
                    startActivity(intent);
                }
            }
        }
    }

    /** Shows the fragment as the container's root: nested screens are cleared, nothing is added to the back stack. */
    public void showRoot(Fragment fragment, String tag) {
        // Nothing is replaced once the screen is finishing, and a null fragment is ignored.
        if (fragment == null || isFinishing())
            return;
        FragmentManager manager = getSupportFragmentManager();
        // A null name with the inclusive flag pops the whole back stack, so the new fragment has
        // nothing under it.
        manager.popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        // The titles of the popped screens go with them, so Back cannot restore a stale title.
        titleHistory.clear();
        // commitAllowingStateLoss does not throw after the state is saved, but the change can then
        // be lost when the screen is restored.
        manager.beginTransaction().replace(R.id.container, fragment, tag).commitAllowingStateLoss();
    }

    /** Logs the customer out and starts the app again from its start page. */
    public void logout() {
        AppUtils.signOut();
        AppUtils.restartApplication(this);
    }

    /** Opens a menu row (a MenuItem or MenuEntry) as a tap on it would; flags are the open animation. */
    public void openMenu(Object row, String tag, boolean nested, short flags) {
        openMenuItem(row, tag, nested, null);
    }

    /**
     * The start page opens the deep-link target the launcher passed on (SessionInitializer's
     * start intent): the product ("productId", or a push's "shopifyProductId"), the category's
     * product list ("categoryId") or the store link ("launchUrl").
     */
    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // The target opens only on the first creation, so a screen restored after rotation or
        // process death does not open it again.
        if (savedInstanceState != null || extras == null)
            return;
        // productId takes precedence over shopifyProductId. Only one target opens: the product
        // first, then the category, then the link.
        String productId = extras.getString("productId", extras.getString("shopifyProductId")), categoryId = extras.getString("categoryId"), launchUrl = extras.getString("launchUrl");
        if (!TextUtils.isEmpty(productId)) {
            Intent intent = new Intent(this, AppUtils.getActivityClass("productDetail", true));
            intent.putExtra("productId", productId);
            startActivity(intent);
        } else if (!TextUtils.isEmpty(categoryId)) {
            model.Collection2 collection = BasketUtils.findCollection(categoryId);
            // A category that is not in the store still opens its list, with a null title.
            AppUtils.openProductList(this, "TYPE1", categoryId, categoryId, collection != null ? collection.getTitle() : null, null, "PRODUCT");
        } else if (!TextUtils.isEmpty(launchUrl)) {
            AppUtils.openDeepLink(this, launchUrl);
        }
    }
}
