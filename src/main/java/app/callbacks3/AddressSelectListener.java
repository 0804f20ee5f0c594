/*
 * On a tap, records one address as the current choice, shows the selected icon on the tapped row,
 * and has the adapter rebind every row so the other rows can reflect the new choice.
 */
package app.callbacks3;

import android.view.View;

import api.ApiModels;
import com.belrito.BelritoApplication;
import com.belrito.base.activity.CommonChooseAdressActivity;
import app.R;

/**
 * Click listener on an address row in CommonChooseAdressActivity.AddressAdapter;
 * marks the tapped address as the selected one.
 */
public final class AddressSelectListener implements View.OnClickListener {

    public final ApiModels.Address address;
    public final CommonChooseAdressActivity.AddressAdapter adapter;
    public final CommonChooseAdressActivity.AddressAdapter.AddressViewHolder holder;

    public AddressSelectListener(CommonChooseAdressActivity.AddressAdapter adapter, CommonChooseAdressActivity.AddressAdapter.AddressViewHolder holder, ApiModels.Address address) {
        this.adapter = adapter;
        this.holder = holder;
        this.address = address;
    }

    @Override
    public final void onClick(View view) {
        holder.selectedIcon.setImageDrawable(adapter.activity.getResources().getDrawable(R.drawable.selected));
        // The choice is written to three places: the activity's address object, the application
        // instance, and the activity's id field. Code that reads any one of them then sees the
        // same address.
        adapter.activity.selectedAddress = this.address;
        BelritoApplication.instance.selectedAddress = this.address;
        adapter.activity.selectedAddressId = this.address.getId();
        adapter.notifyDataSetChanged();
    }
}
