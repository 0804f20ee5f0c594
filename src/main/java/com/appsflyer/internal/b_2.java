package com.appsflyer.internal;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import com.belrito.BelritoApplication;
import com.belrito.theme1.activity.Theme1MainActivity;

import adapters.MenuAdapter;

/**
 * App code the shrinker placed in this package: a Runnable over a target whose mode picks the
 * action.
 * <ul>
 * <li>2: the target is a URL (e.g. the store page of a forced update); it is opened in the
 * browser.</li>
 * <li>3: the target is the main screen whose drawer rows were just loaded; the rows are shown in
 * its menu list through a new MenuAdapter.</li>
 * </ul>
 */
public final class b_2 implements Runnable {
    public final Object target;
    public final int mode;

    public b_2(Object target, int mode) {
        this.target = target;
        this.mode = mode;
    }

    @Override
    public void run() {
        switch (mode) {
            case 2: {
                // The target must be a String. Uri.parse doesn't check that it is a valid URL.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse((String) target));
                // NEW_TASK is required because the application context, not an activity, starts
                // this.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                try {
                    BelritoApplication.instance.startActivity(intent);
                } catch (ActivityNotFoundException noBrowser) {
                    // nothing on the device opens the link
                }
                return;
            }
            case 3: {
                Theme1MainActivity activity = (Theme1MainActivity) target;
                // A new adapter over the activity's current rows, also kept on the activity.
                activity.menuAdapter = new MenuAdapter(activity, activity.menuItems);
                activity.menuListView.setAdapter(activity.menuAdapter);
                return;
            }
            // Other modes do nothing.
            default:
        }
    }
}
