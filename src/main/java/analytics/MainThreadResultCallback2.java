/*
 * Relays a result onto the main thread. Each call posts a BasketRunnable holding the success flag,
 * arguments, wrapped callback and list, so whatever that runnable does runs on the main looper
 * even when the result arrives on another thread.
 */
package analytics;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.Nullable;

import java.util.List;

import app.listeners.BasketRunnable;
import app.shopify.ResultCallback;

public class MainThreadResultCallback2 implements ResultCallback {
    public final ResultCallback callback;
    public final List list;

    public MainThreadResultCallback2(ResultCallback resultCallback, List list) {
        this.callback = resultCallback;
        this.list = list;
    }

    @Override
    public void onResult(boolean z, @Nullable Object... objArr) {
        new Handler(Looper.getMainLooper()).post(new BasketRunnable(z, objArr, this.callback, this.list));
    }
}
