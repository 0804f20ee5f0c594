/*
 * Lists the checkout's shipping rates and ticks the one that matches the checkout's current
 * shipping line. onCreate wires the confirm button and fetches the checkout. The answer reaches
 * showRates on the UI thread, which builds the adapter. The adapter reads the activity's
 * selectedShippingRate on every bind, so that single field holds the tick that all rows share.
 */
package com.belrito.base.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belrito.BelritoApplication;

import java.util.ArrayList;
import java.util.List;

import api.ApiModels;

/**
 * The checkout's shipping methods (opened from the review step, request code 500): the checkout's
 * available rates with the current shipping line ticked; a tap ticks another (ShippingRateClickListener)
 * and the button hands the ticked one back (ShippingClickListener 0, result 500).
 */
public class CommonSelectShippingActivity extends BelritoBaseActivity {
    /** The ticked rate. */
    public ApiModels.ApiResult selectedShippingRate;
    /**
     * Built only once the rates arrive, so it stays null until showRates succeeds.
     */
    public ShippingRateAdapter adapter;
    public RecyclerView recyclerView;
    public View progressBar;

    @Override
    protected void onCreate(android.os.Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(app.R.layout.activity_select_shipping);
        recyclerView = findViewById(app.R.id.selectShippingRecyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        progressBar = findViewById(app.R.id.selectShippingProgressBar);
        findViewById(app.R.id.selectShippingConfirmButton).setOnClickListener(new app.callbacks3.ShippingClickListener(this, 0));
        // showRates changes views, so the answer is posted to the UI thread whichever thread it
        // arrives on.
        app.shopify.CheckoutGraphQlService.fetchCheckoutWithRetry(this, (success, args) -> runOnUiThread(() -> showRates(success, args)));
    }

    /** Lists the rates the checkout offers (ShippingRatesHandler's answer), or says why there are none. */
    public void showRates(boolean success, Object[] args) {
        // The spinner is hidden on both outcomes, before the branch.
        progressBar.setVisibility(View.GONE);
        if (!success) {
            // The message is args[0] when the failure carries a String there; null args, empty
            // args or a non-String fall back to the generic error text.
            String message = args != null && args.length > 0 && args[0] instanceof String ? (String) args[0] : getString(app.R.string.ann_error_has_occured);
            new analytics.AlertHelper(this).showWarningDialog(message, getString(app.R.string.button_title_ok).toUpperCase(), null, false);
            return;
        }
        List<ApiModels.ShippingRate> rates = new ArrayList<>();
        // On success args[0] is the list of rates; each element is cast, so an element that is not
        // a ShippingRate throws ClassCastException.
        for (Object o : (List<?>) args[0])
            rates.add((ApiModels.ShippingRate) o);
        // Without a checkout there is no current line, so no rate starts ticked.
        ApiModels.Model line = BelritoApplication.instance.checkout != null ? BelritoApplication.instance.checkout.shippingLine() : null;
        // Rates match the line by handle, and if several share it the last one in the list wins;
        // for example, rates with handles a and b and a line with handle b tick the second row.
        for (ApiModels.ShippingRate rate : rates)
            if (line != null && rate.getHandle().equals(line.getValue("handle")))
                selectedShippingRate = rate;
        adapter = new ShippingRateAdapter(this, rates);
        recyclerView.setAdapter(adapter);
    }

    /** The rate rows; the ticked one is selectedShippingRate. */
    public static class ShippingRateAdapter extends RecyclerView.Adapter<ShippingRateAdapter.ShippingRateViewHolder> {
        public final CommonSelectShippingActivity activity;
        public final List<ApiModels.ShippingRate> shippingRates;

        public ShippingRateAdapter(CommonSelectShippingActivity activity, List<ApiModels.ShippingRate> shippingRates) {
            this.activity = activity;
            this.shippingRates = shippingRates;
        }

        @Override
        public ShippingRateViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ShippingRateViewHolder(LayoutInflater.from(parent.getContext()).inflate(app.R.layout.item_shipping_rate, parent, false));
        }

        @Override
        public void onBindViewHolder(ShippingRateViewHolder holder, int position) {
            ApiModels.ShippingRate rate = shippingRates.get(position);
            holder.titleText.setText(String.valueOf(rate.getTitle()));
            holder.priceText.setText(analytics.AppUtils.formatPrice(rate.getPrice()));
            // Ticks are compared by handle, not identity, so a rate object rebuilt with the same
            // handle still shows as ticked.
            boolean ticked = activity.selectedShippingRate != null && rate.getHandle().equals(((ApiModels.ShippingRate) activity.selectedShippingRate).getHandle());
            // Rows are recycled, so an unticked row must set a null drawable to clear a tick left
            // over from its previous binding.
            holder.checkImage.setImageDrawable(ticked ? activity.getResources().getDrawable(app.R.drawable.selected) : null);
            // A fresh listener on each bind carries this row's holder and its current position.
            holder.itemView.setOnClickListener(new app.callbacks3.ShippingRateClickListener(this, holder, position));
        }

        @Override
        public int getItemCount() {
            return shippingRates.size();
        }

        public static class ShippingRateViewHolder extends RecyclerView.ViewHolder {
            public final ImageView checkImage;
            public final TextView titleText;
            public final TextView priceText;

            public ShippingRateViewHolder(View itemView) {
                super(itemView);
                checkImage = itemView.findViewById(app.R.id.shippingRateCheckImage);
                titleText = itemView.findViewById(app.R.id.shippingRateTitleText);
                priceText = itemView.findViewById(app.R.id.shippingRatePriceText);
            }
        }
    }
}
