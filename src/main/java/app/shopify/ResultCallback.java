/*
 * Callback taking a success flag and optional extra values, such as a map, list, exception or
 * status code.
 */
package app.shopify;

import androidx.annotation.Nullable;

public interface ResultCallback {
    void onResult(boolean z, @Nullable Object... objArr);
}
