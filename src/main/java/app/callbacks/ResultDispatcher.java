/*
 * Shared result callback that forwards a result to the main thread, with the path chosen by kind.
 * Kind 0 posts a LocalPickupTask for a shipping fragment through that fragment's activity; any
 * other kind posts a ReviewSortTask for a SessionInitializer through a Handler on the main looper,
 * which needs no activity.
 */
package app.callbacks;

import android.os.Handler;
import android.os.Looper;

import com.belrito.base.fragment.CommonShippingFragment;

import java.util.Objects;

import app.shopify.ResultCallback;
import app.shopify.ReviewSortTask;
import app.shopify.SessionInitializer;

public final class ResultDispatcher implements ResultCallback {
    public final int kind;
    public final Object target;

    public ResultDispatcher(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onResult(boolean success, Object[] args) {
        switch (kind) {
            case 0:
                {
                    CommonShippingFragment fragment = (CommonShippingFragment) this.target;
                    // Without an activity the result is dropped.
                    if (fragment.getActivity() != null) {
                        fragment.getActivity().runOnUiThread(new LocalPickupTask(fragment, success, args, 0));
                    }
                }
                break;
            default:
                {
                    SessionInitializer initializer = (SessionInitializer) this.target;
                    Objects.requireNonNull(initializer);
                    new Handler(Looper.getMainLooper()).post(new ReviewSortTask(initializer, success, args));
                }
                break;
        }
    }
}
