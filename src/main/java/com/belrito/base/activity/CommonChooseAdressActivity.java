package com.belrito.base.activity;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.belrito.base.adapter.TextRowHolder;

import java.util.ArrayList;
import java.util.List;

import analytics.AlertHelper;
import api.ApiModels;
import app.R;
import app.callbacks3.ClickActionListener;

/**
 * The address book / address picker screen (minimal so far: NavigationRunnable 0 goes on from it
 * to the checkout).
 */
public class CommonChooseAdressActivity extends BelritoBaseActivity {
    public AddressAdapter addressAdapter;

    /** The saved addresses; a row's delete asks first (ClickActionListener 0). */
    public static class AddressAdapter extends RecyclerView.Adapter<TextRowHolder> {
        public final CommonChooseAdressActivity activity;
        public final ArrayList<ApiModels.Address> addresses = new ArrayList<>();

        public AddressAdapter(CommonChooseAdressActivity activity) {
            this.activity = activity;
        }

        /** Drops the address from the list (after the user confirmed its deletion). */
        public void deleteAddress(ApiModels.Address address) {
            addresses.remove(address);
            notifyDataSetChanged();
        }

        @NonNull
        @Override
        public TextRowHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new TextRowHolder(parent);
        }

        @Override
        public void onBindViewHolder(@NonNull TextRowHolder holder, int position) {
            ApiModels.Address address = addresses.get(position);
            holder.text.setText(address.getAddress1() + ", " + address.getCity());
            holder.itemView.setOnLongClickListener(v -> {
                new ClickActionListener(this, address, 0).onClick(v);
                return true;
            });
        }

        @Override
        public int getItemCount() {
            return addresses.size();
        }
    }

    /** Shows the customer's addresses (args[0], a list of addresses, when present). */
    public void showAddresses(Object[] args) {
        if (addressAdapter == null)
            addressAdapter = new AddressAdapter(this);
        addressAdapter.addresses.clear();
        if (args != null && args.length > 0 && args[0] instanceof List) {
            for (Object o : (List<?>) args[0]) {
                if (o instanceof ApiModels.Address)
                    addressAdapter.addresses.add((ApiModels.Address) o);
            }
        }
        addressAdapter.notifyDataSetChanged();
    }

    /** Tells the user the addresses could not be loaded. */
    public void showError() {
        new AlertHelper(this).showWarningDialog(getString(R.string.ann_error_has_occured),
                getString(R.string.button_title_ok).toUpperCase(), null, false);
    }

    // Members are added below this line as the screens and tasks that use them come in.
}
