/*
 * Moves a ResultCallback's success flag onto the main thread by posting a SuccessNotifyTask for
 * the BooleanFlagCallback through a main-Looper Handler; extra args are dropped.
 */
package app.shopify;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.Nullable;

import analytics.BooleanFlagCallback;

public class MainThreadListenerCallback implements ResultCallback {
    public final BooleanFlagCallback callback;

    public MainThreadListenerCallback(BooleanFlagCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onResult(boolean success, @Nullable Object... args) {
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new SuccessNotifyTask(success, callback));
    }
}
