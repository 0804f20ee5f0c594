package listeners;

import android.util.Log;

import app.shopify.ResultCallback;

/**
 * Session refresh after a login asked for by the product chat (the chat screen is opened by the caller): the outcome is only logged.
 */
public final class ProductChatLoginListener implements ResultCallback {
    /**
     * Holds no state, so this one shared instance serves every login; the private constructor
     * keeps it the only one.
     */
    public static final ProductChatLoginListener INSTANCE = new ProductChatLoginListener();

    private ProductChatLoginListener() {
    }

    @Override
    public void onResult(boolean success, Object... args) {
        Log.d("ProductChatLoginListener", "session refreshed: " + success);
    }
}
