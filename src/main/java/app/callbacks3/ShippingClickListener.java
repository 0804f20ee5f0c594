/*
 * Handles two clicks by mode. Mode 0 returns the chosen shipping rate from the shipping selection
 * screen to its caller. Any other mode switches the shipping form from saved addresses to entering
 * a new address.
 */
package app.callbacks3;

import android.content.Intent;
import android.util.ArrayMap;
import android.view.View;

import com.belrito.BelritoApplication;
import com.belrito.base.activity.CommonSelectShippingActivity;
import com.belrito.base.fragment.CommonShippingFragment;

import api.ApiModels;
import bundle.ExtrasBuilder;

// Unified click listener
public final class ShippingClickListener implements View.OnClickListener {
    public final Object target;
    public final int mode;

    public ShippingClickListener(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0:
                CommonSelectShippingActivity activity = (CommonSelectShippingActivity) target;
                Intent intent = activity.getIntent();
                ExtrasBuilder builder = new ExtrasBuilder();
                ApiModels.ApiResult shippingRate = activity.selectedShippingRate;
                ((ArrayMap) builder.values).put("shipppingRate", shippingRate);
                intent.putExtra("shipppingRate", builder.build());
                // Returns result code 500 with the activity's own launching intent, now carrying
                // the extra, and then closes the screen.
                activity.setResult(500, intent);
                activity.finish();
                return;

            default:
                CommonShippingFragment fragment = (CommonShippingFragment) target;
                fragment.getClass();
                // Sets the application-wide addressInputMode to 1 before the new-address layout is
                // shown and its fields and hints are bound.
                BelritoApplication.instance.addressInputMode = 1;
                fragment.savedAddressLayout.setVisibility(View.GONE);
                fragment.newAddressLayout.setVisibility(View.VISIBLE);
                fragment.bindFields(fragment.fieldViews, fragment.fieldValues);
                fragment.bindHints(fragment.hintViews, fragment.hintTexts);
        }
    }
}
