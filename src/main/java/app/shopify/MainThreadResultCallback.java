/*
 * Posts each result to the main thread as an AuthResultTask, so the auth flag update and the
 * BooleanCallback both run there; extra args are dropped.
 */
package app.shopify;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.Nullable;

import analytics.BooleanCallback;

public class MainThreadResultCallback implements ResultCallback {
    public final BooleanCallback callback;

    public MainThreadResultCallback(BooleanCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onResult(boolean success, @Nullable Object... args) {
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new AuthResultTask(success, callback));
    }
}
