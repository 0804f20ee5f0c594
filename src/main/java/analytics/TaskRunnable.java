/*
 * Runs one of two jobs, picked by kind. Kind 0 treats the target as a Runnable and runs it,
 * skipping it when null. Any other kind treats the target as a CommonBasketActivity and sends a
 * graph query built from p1.s_2.m, with the answer going to a CartCallback built for that
 * activity.
 */
package analytics;

import com.belrito.BelritoApplication;

import java.util.Objects;

import com.belrito.base.activity.CommonBasketActivity;

import api.ApiModels;
import calls.ApiCallTask;

/**
 * Runs either a nullable callback or a cart refresh for a CartScreen, depending on kind.
 */
public final class TaskRunnable implements Runnable {

    /**
     * The value 0 selects the callback job and any other value the cart query; target must be of
     * the type that job casts it to.
     */
    public final int kind;
    public final Object target;

    public TaskRunnable(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                Runnable callback = (Runnable) target;
                if (callback != null) {
                    callback.run();
                }
                break;
            }
            default: {
                CommonBasketActivity host = (CommonBasketActivity) target;
                int i = CommonBasketActivity.syncFlag;
                Objects.requireNonNull(host);
                ApiModels.Cart cart = BelritoApplication.instance.cart;
                // Nothing is sent while the application holds no cart, or a cart without an id, so
                // the host then receives no callback at all.
                if (cart != null && cart.getId() != null) {
                    ApiModels.ApiRequestBuilder query = ApiModels.query(p1.s_2.m);
                    api.ApiCall call = BelritoApplication.instance.getGraphClient().queryGraph(query);
                    CartCallback cartCallback = new CartCallback(host);
                    ((ApiCallTask) call).enqueue(cartCallback);
                }
                break;
            }
        }
    }
}
