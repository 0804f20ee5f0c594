/*
 * Lists a country's states by name, highlights the row whose name equals the name given at
 * construction, and passes a tapped state to the listener.
 */
package com.belrito.base.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import app.callbacks.ProductRepository;
import app.model.CountryStateList;

/** The states of a country to pick from; the current entry is shown selected. */
public class StateListAdapter extends RecyclerView.Adapter<TextRowHolder> {
    public final Context context;
    public final String selectedState;
    public final ProductRepository listener;
    /**
     * Public and replaceable; other code fills or swaps it before the list is shown.
     */
    public ArrayList<CountryStateList.State> states = new ArrayList<>();

    public StateListAdapter(Context context, String selectedState, ProductRepository listener) {
        this.context = context;
        this.selectedState = selectedState;
        this.listener = listener;
    }

    @NonNull
    @Override
    public TextRowHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new TextRowHolder(parent);
    }

    @Override
    public void onBindViewHolder(@NonNull TextRowHolder holder, int position) {
        CountryStateList.State state = states.get(position);
        holder.text.setText(state.name);
        // A state with a null name is never highlighted, and the highlight stays fixed because
        // selectedState never changes here.
        holder.itemView.setSelected(state.name != null && state.name.equals(selectedState));
        holder.itemView.setOnClickListener(v -> listener.onStateSelected(state));
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return states == null ? 0 : states.size();
    }
}
