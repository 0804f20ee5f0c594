package listeners;

import android.util.Log;

import app.shopify.ResultCallback;

/**
 * Session refresh after a login asked for by the service flow (the main screen is opened by the caller): the outcome is only logged.
 */
public final class ServiceManagerLoginListener implements ResultCallback {
    /**
     * Holds no state, so this one shared instance serves every login; the private constructor
     * keeps it the only one.
     */
    public static final ServiceManagerLoginListener INSTANCE = new ServiceManagerLoginListener();

    private ServiceManagerLoginListener() {
    }

    @Override
    public void onResult(boolean success, Object... args) {
        Log.d("ServiceManagerLoginListener", "session refreshed: " + success);
    }
}
