/*
 * Lists the shop's currencies by code and lets one tap move the tick to another currency. A null
 * list becomes an empty one.
 */
package com.belrito.base.adapter;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import model.Currency;

/** The shop's currencies; currency is the one ticked. */
public class ShopifyCurrencyAdapter extends RecyclerView.Adapter<TextRowHolder> {
    public final List<Currency> currencies;
    public Currency currency;

    public ShopifyCurrencyAdapter(List<Currency> currencies, Currency currency) {
        this.currencies = currencies != null ? currencies : new ArrayList<>();
        this.currency = currency;
    }

    @NonNull
    @Override
    public TextRowHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new TextRowHolder(parent);
    }

    @Override
    public void onBindViewHolder(@NonNull TextRowHolder holder, int position) {
        Currency item = currencies.get(position);
        holder.text.setText(item.code);
        // Rows are matched by currency code, not by object, so an equal code from another list
        // still shows as ticked.
        holder.itemView.setSelected(currency != null && item.code.equals(currency.code));
        holder.itemView.setOnClickListener(v -> {
            currency = item;
            // Redraws every row, so the old tick clears and the new one appears.
            notifyDataSetChanged();
        });
    }

    @Override
    public int getItemCount() {
        return currencies.size();
    }
}
