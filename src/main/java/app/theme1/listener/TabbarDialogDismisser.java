/*
 * Bridges a boolean callback to a dialog action on the tabbar screen. Whatever result arrives, it
 * runs a DialogRunnable for the stored dialog with argument 3 on the UI thread.
 */
package app.theme1.listener;

import android.app.Activity;
import android.app.AlertDialog;

import com.belrito.theme1.activity.Theme1MainTabbarActivity;

import dialogs.DialogRunnable;

import analytics.BooleanCallback;

public final class TabbarDialogDismisser implements BooleanCallback {
    public final Theme1MainTabbarActivity activity;
    public final AlertDialog dialog;

    @Override
    public final void onResult(boolean result) {
        Activity activity = this.activity;
        AlertDialog dialog = this.dialog;
        activity.runOnUiThread(new DialogRunnable(activity, dialog, 3));
    }

    public TabbarDialogDismisser(Theme1MainTabbarActivity activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }
}
