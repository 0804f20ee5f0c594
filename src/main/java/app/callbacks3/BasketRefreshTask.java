/*
 * Defers a call to the basket activity's refreshBasket. The constructor captures the item list and
 * the reload flag, and run passes both on unchanged.
 */
package app.callbacks3;

import com.belrito.base.activity.CommonBasketActivity;

import java.util.ArrayList;

public final class BasketRefreshTask implements Runnable {
    public final CommonBasketActivity activity;
    public final ArrayList items;
    public final boolean reload;

    @Override // java.lang.Runnable
    public final void run() {
        CommonBasketActivity activity = this.activity;
        ArrayList items = this.items;
        boolean reload = this.reload;
        activity.refreshBasket(items, reload);
    }

    public BasketRefreshTask(CommonBasketActivity commonBasketActivity, ArrayList arrayList, boolean reload) {
        this.activity = commonBasketActivity;
        this.items = arrayList;
        this.reload = reload;
    }
}
