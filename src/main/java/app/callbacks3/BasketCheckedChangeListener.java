/*
 * Adds or removes the activity's basketOption through two different helpers, depending on the
 * switch state, and refreshes the basket either way.
 */
package app.callbacks3;

import android.widget.CompoundButton;

import com.belrito.BelritoApplication;
import com.belrito.base.activity.CommonBasketActivity;
import model.FeatureFlags;

/**
 * Applies or removes the basket option when the switch is toggled, then refreshes the basket.
 */
public final class BasketCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {

    public final CommonBasketActivity activity;

    public BasketCheckedChangeListener(CommonBasketActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
        if (isChecked) {
            FeatureFlags.applyBasketOption(activity.basketOption);
            activity.refreshBasket();
        } else {
            BelritoApplication.instance.removeBasketOption(activity.basketOption);
            activity.refreshBasket();
        }
        // This line runs for both switch states, after refreshBasket(), so the list is redrawn
        // whichever way the switch moved.
        activity.basketAdapter.refresh();
    }
}
