/*
 * Finishes a multi-item add-to-basket attempt from the customize screen. It dismisses the progress
 * dialog first. On success it adds each basket entry with its own quantity, posts one
 * BasketUpdatedEvent, opens the basket activity and finishes the current one. On failure it
 * returns the list and the position to onAddListToBasketFailed.
 */
package app.callbacks3;

import android.content.Intent;

import com.belrito.BelritoApplication;
import com.belrito.base.activity.CustomizeProductDetailActivity;

import java.util.ArrayList;

import analytics.AppUtils;
import events.BasketUpdatedEvent;
import org.greenrobot.eventbus.EventBus;

public final class CustomizeBasketTask implements Runnable {
    public final CustomizeProductDetailActivity activity;
    public final boolean success;
    public final ArrayList variants;
    public final int position;

    @Override // java.lang.Runnable
    public final void run() {
        CustomizeProductDetailActivity activity = this.activity;
        boolean success = this.success;
        ArrayList variants = this.variants;
        int position = this.position;
        activity.progressDialog.dismiss();
        if (success) {
            // The raw list is cast unchecked to BasketEntry, so an element of another type throws
            // ClassCastException here. An empty list adds nothing but still posts the event and
            // navigates to the basket.
            for (CustomizeProductDetailActivity.BasketEntry entry : (ArrayList<CustomizeProductDetailActivity.BasketEntry>) variants) {
                BelritoApplication.instance.addToBasket(AppUtils.buildVariantId(CustomizeProductDetailActivity.BasketEntry.variantIdOf(entry)), entry.getQuantity());
            }
            EventBus.getDefault().post(new BasketUpdatedEvent());
            Class activityClass = AppUtils.getActivityClass("basket", false);
            activity.startActivity(new Intent(activity, activityClass));
            activity.finish();
        } else {
            activity.onAddListToBasketFailed(variants, position);
        }
    }

    public CustomizeBasketTask(CustomizeProductDetailActivity customizeProductDetailActivity, boolean success, ArrayList arrayList, int position) {
        this.activity = customizeProductDetailActivity;
        this.success = success;
        this.variants = arrayList;
        this.position = position;
    }
}
