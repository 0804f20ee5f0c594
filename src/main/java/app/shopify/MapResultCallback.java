/*
 * Moves a boolean result onto the main thread by posting a ShowcaseUpdateTask built from the
 * success flag, the captured params and the listener; the args array is ignored.
 */
package app.shopify;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;

import analytics.BooleanCallback;

/**
 * Hands the result over to the main thread before the listener is called.
 */
public final class MapResultCallback implements ResultCallback {
    public final HashMap params;
    public final BooleanCallback listener;

    public MapResultCallback(HashMap params, BooleanCallback listener) {
        this.params = params;
        this.listener = listener;
    }

    @Override
    public final void onResult(boolean success, Object[] args) {
        HashMap finalParams = this.params;
        BooleanCallback finalListener = this.listener;
        new Handler(Looper.getMainLooper()).post(new ShowcaseUpdateTask(success, finalParams, finalListener));
    }
}
