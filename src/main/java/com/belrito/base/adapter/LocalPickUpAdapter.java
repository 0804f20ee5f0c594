/*
 * Lists the pickup locations by name and marks the one whose id equals the selected pickup id held
 * by AppUtils. A tap stores that location as the selection and redraws every row, so the mark
 * moves to it.
 */
package com.belrito.base.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import analytics.AppUtils;
import models.PickupLocation;

/** The local pickup locations; a tap selects one. */
public class LocalPickUpAdapter extends RecyclerView.Adapter<TextRowHolder> {
    public final Context context;
    public List<PickupLocation> locations;
    public final WebView webView;

    public LocalPickUpAdapter(Context context, List<PickupLocation> locations, WebView webView) {
        this.context = context;
        // A null list becomes empty, giving zero rows.
        this.locations = locations != null ? locations : new ArrayList<>();
        this.webView = webView;
    }

    @NonNull
    @Override
    public TextRowHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new TextRowHolder(parent);
    }

    @Override
    public void onBindViewHolder(@NonNull TextRowHolder holder, int position) {
        PickupLocation location = locations.get(position);
        holder.text.setText(location.getName());
        // setSelected drives the row's selected state for its drawables; a location with a null id
        // is never marked.
        holder.itemView.setSelected(location.getId() != null && location.getId().equals(AppUtils.getSelectedPickupLocationId()));
        holder.itemView.setOnClickListener(v -> {
            AppUtils.setSelectedPickupLocation(location);
            // Every row is redrawn because the previously selected row's position is not tracked.
            notifyDataSetChanged();
        });
    }

    @Override
    public int getItemCount() {
        return locations.size();
    }
}
