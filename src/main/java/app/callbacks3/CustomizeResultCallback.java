/*
 * Receives a boolean result, possibly off the main thread, and passes it along with the captured
 * items and position to CustomizeBasketTask on the activity's UI thread.
 */
package app.callbacks3;

import com.belrito.base.activity.CustomizeProductDetailActivity;

import java.util.ArrayList;

import analytics.BooleanFlagCallback;

public final class CustomizeResultCallback implements BooleanFlagCallback {
    public final CustomizeProductDetailActivity activity;
    public final ArrayList items;
    public final int position;

    public CustomizeResultCallback(CustomizeProductDetailActivity activity, ArrayList items, int position) {
        this.activity = activity;
        this.items = items;
        this.position = position;
    }

    @Override
    public void onFlagged(boolean isColorValid) {
        CustomizeResultCallback callback = this;
        callback.activity.runOnUiThread(new CustomizeBasketTask(callback.activity, isColorValid, callback.items, callback.position));
    }
}
