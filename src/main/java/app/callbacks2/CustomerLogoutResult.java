package app.callbacks2;

import android.util.Log;

import app.shopify.ResultCallback;

/** Session refresh at start-up after the stored customer was logged out: the outcome is only logged. */
public final class CustomerLogoutResult implements ResultCallback {
    /**
     * Holds no state, so one shared instance serves every call.
     */
    public static final CustomerLogoutResult INSTANCE = new CustomerLogoutResult();

    private CustomerLogoutResult() {
    }

    @Override
    public void onResult(boolean success, Object... args) {
        // A failed refresh changes nothing here; only the debug log shows it.
        Log.d("CustomerLogoutResult", "session refreshed: " + success);
    }
}
