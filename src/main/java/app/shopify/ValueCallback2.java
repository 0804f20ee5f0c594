package app.shopify;

import androidx.annotation.Nullable;

/**
 * Outcome callback; the extras are empty or carry error details.
 */
public interface ValueCallback2 {
    void onOutcome(boolean z, @Nullable Object... objArr);
}
