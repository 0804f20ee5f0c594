package listeners;

import android.util.Log;

import app.shopify.ResultCallback;

/** Session refresh at start-up when no customer is logged in (a guest session): the outcome is only logged. */
public final class GuestSessionResult implements ResultCallback {
    /**
     * A stateless shared instance. The private constructor keeps it the only one.
     */
    public static final GuestSessionResult INSTANCE = new GuestSessionResult();

    private GuestSessionResult() {
    }

    @Override
    public void onResult(boolean success, Object... args) {
        // Only the success flag is logged. args are ignored.
        Log.d("GuestSessionResult", "session refreshed: " + success);
    }
}
