package app.callbacks2;

import android.util.Log;

import app.shopify.ResultCallback;

/** Session refresh at start-up for a customer whose stored token is still valid: the outcome is only logged. */
public final class CustomerLoginResult implements ResultCallback {
    /**
     * Holds no state, so one shared instance serves every call.
     */
    public static final CustomerLoginResult INSTANCE = new CustomerLoginResult();

    private CustomerLoginResult() {
    }

    @Override
    public void onResult(boolean success, Object... args) {
        // A failed refresh changes nothing here; only the debug log shows it.
        Log.d("CustomerLoginResult", "session refreshed: " + success);
    }
}
