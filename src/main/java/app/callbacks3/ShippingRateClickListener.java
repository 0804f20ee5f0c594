/*
 * Bound to one row of the shipping-rate list. On click it marks that row's check image as
 * selected, stores the rate at its position as the activity's selected shipping rate, and
 * refreshes the adapter.
 */
package app.callbacks3;

import android.view.View;

import com.belrito.base.activity.CommonSelectShippingActivity;

import app.R;

import java.util.Objects;

public final class ShippingRateClickListener implements View.OnClickListener {
    public final CommonSelectShippingActivity.ShippingRateAdapter adapter;
    public final CommonSelectShippingActivity.ShippingRateAdapter.ShippingRateViewHolder viewHolder;
    /**
     * Fixed when the listener is made, while get(position) reads the adapter's list as it is at
     * click time, so the position must still be in range then.
     */
    public final int position;

    @Override
    public final void onClick(View view) {
        CommonSelectShippingActivity.ShippingRateAdapter adapter = this.adapter;
        CommonSelectShippingActivity.ShippingRateAdapter.ShippingRateViewHolder viewHolder = this.viewHolder;
        int position = this.position;
        Objects.requireNonNull(adapter);
        viewHolder.checkImage.setImageDrawable(adapter.activity.getResources().getDrawable(R.drawable.selected));
        adapter.activity.selectedShippingRate = adapter.shippingRates.get(position);
        // notifyDataSetChanged rebinds every row after the selected rate changes.
        adapter.notifyDataSetChanged();
    }

    public ShippingRateClickListener(CommonSelectShippingActivity.ShippingRateAdapter adapter,
            CommonSelectShippingActivity.ShippingRateAdapter.ShippingRateViewHolder viewHolder, int position) {
        this.adapter = adapter;
        this.viewHolder = viewHolder;
        this.position = position;
    }
}
