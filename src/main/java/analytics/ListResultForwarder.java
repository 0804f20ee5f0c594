/*
 * Re-posts a result to the main looper. onResult builds a ProductUpdateTask from the success flag,
 * params, items, names and downstream callback. That task then runs on the main thread, whichever
 * thread delivered the result.
 */
package analytics;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

import app.shopify.ResultCallback;

public class ListResultForwarder implements ResultCallback {
    public final ArrayList items;
    public final List names;
    public final ResultCallback callback;

    public ListResultForwarder(ArrayList items, List names, ResultCallback callback) {
        this.items = items;
        this.names = names;
        this.callback = callback;
    }

    @Override
    public void onResult(boolean isSuccess, @Nullable Object... params) {
        new Handler(Looper.getMainLooper()).post(new ProductUpdateTask(isSuccess, params, items, names, callback));
    }
}
