/*
 * Receives a list load result, possibly off the main thread, and hands it with the loading view
 * and refresh flag to a ListUpdateTask2 run on the fragment's activity UI thread.
 */
package app.callbacks;

import android.app.Activity;
import android.view.View;

import androidx.annotation.Nullable;

import com.belrito.base.fragment.BaseListFragment;

import app.shopify.ResultCallback;

/**
 * Callback that refreshes a list fragment on the UI thread once its data has loaded.
 */
public class ListResultCallback2 implements ResultCallback {
    public final BaseListFragment fragment;
    public final View view;
    public final boolean refresh;

    public ListResultCallback2(BaseListFragment fragment, View view, boolean refresh) {
        this.fragment = fragment;
        this.view = view;
        this.refresh = refresh;
    }

    @Override
    public void onResult(boolean success, @Nullable Object... args) {
        // With no activity the fragment is detached, so the result is dropped and the list is left
        // untouched.
        if (fragment.getActivity() != null) {
            Activity activity = fragment.getActivity();
            View view = this.view;
            boolean refresh = this.refresh;
            activity.runOnUiThread(new ListUpdateTask2(this, view, success, args, refresh));
        }
    }
}
