package com.belrito.base.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import model.Collection2;

/** Rows of the fourth all-collections layout: the collections, then their sub-collections, by title. */
public class AllCollectionsType4Adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final List<Collection2> items = new ArrayList<>();
    public int page;
    /** Set once no further page is to be loaded. */
    public boolean loadCompleted;

    /** Shows the fragment's collections and sub-collections as of the given page. */
    public void setData(List<Collection2> collections, List<Collection2> subCollections, int page) {
        items.clear();
        if (collections != null)
            items.addAll(collections);
        if (subCollections != null)
            items.addAll(subCollections);
        this.page = page;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_1, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ((TextView) holder.itemView.findViewById(android.R.id.text1)).setText(items.get(position).getTitle());
    }

    // Members are added below this line as the screens and tasks that use them come in.
}
