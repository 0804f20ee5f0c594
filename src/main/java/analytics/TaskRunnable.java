package analytics;

import com.belrito.BelritoApplication;

import java.util.Objects;

/**
 * Runs either a nullable callback or a cart refresh for a CartScreen, depending on kind.
 */
public final class TaskRunnable implements Runnable {

    public final int kind;
    public final Object target;

    public TaskRunnable(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        // Kind 0 treats target as a Runnable, and any other kind treats it as a CartScreen.
        switch (kind) {
            case 0: {
                Runnable callback = (Runnable) target;
                if (callback != null) {
                    callback.run();
                }
                break;
            }
            default: {
                // A non-CartScreen target with a nonzero kind fails here with a
                // ClassCastException.
                CartScreen host = (CartScreen) target;
                int i = CartScreen.syncFlag;
                Objects.requireNonNull(host);
                z9.o_2.l1_2 cart = BelritoApplication.instance.cart;
                // The cart query is sent only when a cart with an id exists; otherwise the task
                // does nothing.
                if (cart != null && cart.getId() != null) {
                    z9.o_2.fa_2 query = z9.o_2.c(p1.s_2.m);
                    z9.l_2 call = BelritoApplication.instance.getApiClient().c(query);
                    // CartCallback receives the query result for this host screen.
                    CartCallback cartCallback = new CartCallback(host);
                    ((aa.f_2) call).e(cartCallback);
                }
                break;
            }
        }
    }
}
