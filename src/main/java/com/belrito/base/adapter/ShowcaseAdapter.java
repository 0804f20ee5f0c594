package com.belrito.base.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import analytics.ShowcaseBuilder;
import app.R;
import model.CartItem;

/**
 * The list of a showcase page: one row per showcase, each bound by ShowcaseBuilder.bindShowcase
 * into the row layout of the showcase's type. A type without a row layout gets an empty row.
 */
public class ShowcaseAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final ShowcaseBuilder builder;
    public List<CartItem> showcases;
    /** Showcases whose products are not stored are hidden (the "hide unavailable products" setting). */
    public final boolean hideIfProductNotAvailable;

    public ShowcaseAdapter(ShowcaseBuilder builder, List<CartItem> showcases, boolean hideIfProductNotAvailable) {
        this.builder = builder;
        this.showcases = showcases;
        this.hideIfProductNotAvailable = hideIfProductNotAvailable;
    }

    /** The row layout of a showcase type, or 0 for a type this page does not show. */
    public static int rowLayout(String type) {
        if (type == null)
            return 0;
        // The case labels have to match the incoming type strings exactly, spelling included, or
        // the showcase falls to an empty row.
        switch (type) {
            case "SHOWCASE_BANNER":
            case "SHOWCASE_LOYALTY":
            case "SHOWCASE_DISCOUNT":
                return R.layout.showcase_row_banner;
            case "SLIDER":
                return R.layout.showcase_row_slider;
            case "SHOWCASE_BANNER_WITH_INDICATOR":
                return R.layout.showcase_row_banner_indicator;
            case "GRID":
            case "HORIZONTAL_SCROLL":
            case "CIRCLE":
            case "SHOWCASE_CAROUSEL":
            case "SHOWCASE_RECENTLY_VIEW":
                return R.layout.showcase_row_list;
            case "TITLE":
                return R.layout.showcase_row_title;
            case "SEARCH_BAR":
                return R.layout.showcase_row_search_bar;
            case "SEPERATOR":
                return R.layout.showcase_row_separator;
            case "SHOWCASE_COUNTDOWNTIMER":
                return R.layout.showcase_row_countdown;
            default:
                return 0;
        }
    }

    @Override
    public int getItemCount() {
        // With a null list the count is 0, so getItemViewType and onBindViewHolder are never
        // called and never read the null list.
        return showcases != null ? showcases.size() : 0;
    }

    /** The view type is the row layout. */
    @Override
    public int getItemViewType(int position) {
        // The layout id serves as the view type, so onCreateViewHolder inflates it directly. Types
        // that share a layout also share recycled holders.
        return rowLayout(showcases.get(position).getType());
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View row = viewType != 0 ? LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false)
                : new FrameLayout(parent.getContext());
        // An unknown type gets a full-width, zero-height row. It takes no space, and positions
        // still line up with the showcase list.
        if (viewType == 0)
            row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
        // RecyclerView.ViewHolder is abstract, hence the empty subclass.
        return new RecyclerView.ViewHolder(row) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Empty rows have nothing to bind. Every row layout's root has to be a ViewGroup for this
        // cast.
        if (holder.getItemViewType() != 0)
            builder.bindShowcase(showcases.get(position), (ViewGroup) holder.itemView, hideIfProductNotAvailable);
    }
}
