package listeners;

import android.util.Log;

import app.shopify.ResultCallback;

/**
 * Session refresh after a login from a screen that waits for it: the outcome is only logged.
 */
public final class LoginCompleteListener implements ResultCallback {
    /**
     * A shared stateless instance. The private constructor keeps it the only one.
     */
    public static final LoginCompleteListener INSTANCE = new LoginCompleteListener();

    private LoginCompleteListener() {
    }

    @Override
    public void onResult(boolean success, Object... args) {
        // Nothing acts on the outcome beyond this debug log.
        Log.d("LoginCompleteListener", "session refreshed: " + success);
    }
}
