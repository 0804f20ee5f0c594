/*
 * Reads the application's loggedIn flag at the moment run() executes, not when the runnable is
 * created. A logged-out user is sent to the login screen with the origin and menu id as extras. A
 * logged-in user gets an order fragment placed in the main container.
 */
package app.callbacks3;

import android.content.Context;
import android.content.Intent;

import com.belrito.BelritoApplication;
import com.belrito.base.activity.CommonLoginActivity;
import com.belrito.base.activity.ThemeBaseActivity;
import com.belrito.base.fragment.BaseFragment;

import analytics.AppUtils;
import model.MenuItem;
import app.R;

/**
 * Opens orders: the login screen when the user is not logged in, the order fragment otherwise.
 */
public final class LoginOrderRunnable implements Runnable {

    public final ThemeBaseActivity activity;
    public final boolean flag;
    public final MenuItem menu;
    public final Context context;
    public final    Short containerId;

    public LoginOrderRunnable(ThemeBaseActivity activity, boolean flag, MenuItem menu, Context context, Short containerId) {
        this.activity = activity;
        this.flag = flag;
        this.menu = menu;
        this.context = context;
        this.containerId = containerId;
    }

    @Override
    public final void run() {
        // menuId stays null unless flag is set, and only the fragment path uses it.
        String menuId = null;
        if (flag) {
            menuId = menu.getMenuId();
        }

        if (!BelritoApplication.instance.loggedIn) {
            Intent intent = new Intent(context, CommonLoginActivity.class);
            intent.putExtra("from", "order");
            // The login path reads the menu id whatever the value of flag, so menu must be
            // non-null here even when flag is false.
            intent.putExtra("menuId", menu.getMenuId());
            activity.startActivity(intent);
        } else {
            BaseFragment fragment = AppUtils.createFragment("order", false, activity, null);
            // containerId is a boxed Short that may be null, and it is passed on unchanged.
            activity.replaceFragment(R.id.container, activity, fragment, menuId, containerId);
        }
    }
}
