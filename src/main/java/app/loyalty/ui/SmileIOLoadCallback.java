/*
 * Receives a load result and, while the fragment is attached, posts a SmileIORefreshTask that
 * holds this callback. Through this callback the task reaches the fragment and reloads its web
 * view on success.
 */
package app.loyalty.ui;

import androidx.annotation.Nullable;

import com.belrito.base.fragment.loyalty.SmileIOFragment;

import app.shopify.ResultCallback;

public class SmileIOLoadCallback implements ResultCallback {

    public final SmileIOFragment fragment;

    public SmileIOLoadCallback(SmileIOFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(boolean success, @Nullable Object... args) {
        if (fragment.getActivity() != null) {
            // Load the web view on the UI thread once the result arrives
            fragment.getActivity().runOnUiThread(new SmileIORefreshTask(this, success));
        }
    }
}
