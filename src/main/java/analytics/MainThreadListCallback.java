/*
 * Forwards a ResultCallback answer from any thread to the main looper. There a
 * ListResultDispatchRunnable stores the list and notifies the wrapped listener.
 */
package analytics;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.Nullable;

import java.util.List;

public class MainThreadListCallback implements app.shopify.ResultCallback {

    public final app.shopify.ResultCallback listener;
    /**
     * Fallback list that the dispatch step stores and delivers when isSuccess is false.
     */
    public final List list;

    public MainThreadListCallback(app.shopify.ResultCallback listener, List list) {
        this.listener = listener;
        this.list = list;
    }

    @Override
    public void onResult(boolean isSuccess, @Nullable Object... responses) {
        new Handler(Looper.getMainLooper())
                .post(new ListResultDispatchRunnable(isSuccess, responses, this.listener, this.list));
    }
}
