/*
 * Binds a list of collections to rows for an all-collections fragment. Subclasses choose once, in
 * the constructor, whether rows show images, and feed data through show, which replaces every row
 * and records the page before one full refresh. A tap on a row calls the fragment's openCollection
 * with the collection bound to it.
 */
package com.belrito.base.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.belrito.base.fragment.AllCollectionsFragment;
import com.belrito.base.view.BelritoTextView;

import java.util.ArrayList;
import java.util.List;

import app.R;
import images.ImageLoader;
import model.Collection2;

/** Rows of an all-collections page: each collection's title (and image where shown); a tap opens its product list. */
public class AllCollectionsAdapter extends RecyclerView.Adapter<AllCollectionsAdapter.Holder> {
    /**
     * Final, so show empties and refills this one list rather than replacing it.
     */
    public final List<Collection2> items = new ArrayList<>();
    public final AllCollectionsFragment fragment;
    /** Whether rows show the collection's image (the grid layout). */
    public final boolean showImages;
    /**
     * The page passed with the latest show call.
     */
    public int page;

    public AllCollectionsAdapter(AllCollectionsFragment fragment, boolean showImages) {
        this.fragment = fragment;
        this.showImages = showImages;
    }

    /** Shows the collections as of the page. */
    public void show(List<Collection2> collections, int page) {
        // Replaces rather than appends: show(list of 20, 2) leaves exactly those 20 rows, and a
        // null list leaves none.
        items.clear();
        if (collections != null)
            items.addAll(collections);
        this.page = page;
        // A full refresh, since any row may have changed.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_all_collection, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        Collection2 collection = items.get(position);
        holder.title.setText(collection.getTitle());
        // Visibility is set on every bind because holders are reused across rows and layouts.
        holder.image.setVisibility(showImages ? View.VISIBLE : View.GONE);
        // Loads only when images are shown and both the image and its url are present.
        if (showImages && collection.getImage() != null && collection.getImage().url != null)
            ImageLoader.with(holder.itemView.getContext()).load(collection.getImage().url).into(holder.image);
        // The lambda captures this position's collection, so the tap opens the row as it was
        // bound.
        holder.itemView.setOnClickListener(v -> fragment.openCollection(collection));
    }

    public static class Holder extends RecyclerView.ViewHolder {
        public final BelritoTextView title;
        public final ImageView image;

        public Holder(View view) {
            super(view);
            title = view.findViewById(R.id.collectionTitleTv);
            image = view.findViewById(R.id.collectionIv);
        }
    }
}
