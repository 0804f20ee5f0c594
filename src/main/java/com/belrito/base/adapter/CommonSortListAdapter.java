/*
 * Lists the sort options and remembers the current choice in selected. Binding compares titles
 * rather than objects, so an option counts as chosen when its title equals the selected one's. A
 * tap makes that option the selection, redraws every row to move the highlight, and then passes
 * the option to the listener.
 */
package com.belrito.base.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.belrito.base.view.BelritoTextView;

import java.util.ArrayList;

import analytics.AppUtils;
import analytics.OnResultListener;
import app.R;
import model.QueryOptions;

/** The sort sheet's options; the chosen one (by title) in the theme colour; a tap chooses an option and tells the listener. */
public class CommonSortListAdapter extends RecyclerView.Adapter<CommonSortListAdapter.SortHolder> {
    public final Context context;
    public final String source;
    public QueryOptions selected;
    public final ArrayList<QueryOptions> options;
    public final OnResultListener listener;

    public CommonSortListAdapter(Context context, String source, QueryOptions selected, ArrayList<QueryOptions> options, OnResultListener listener) {
        this.context = context;
        this.source = source;
        this.selected = selected;
        // A null options list becomes empty, so the sheet shows no rows instead of failing on
        // size().
        this.options = options != null ? options : new ArrayList<>();
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return options.size();
    }

    @NonNull
    @Override
    public SortHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new SortHolder(LayoutInflater.from(context).inflate(R.layout.item_sort_option, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull SortHolder holder, int position) {
        QueryOptions option = options.get(position);
        holder.title.setText(option.title);
        // A null title on either side never matches; with "Price" selected, every row titled
        // "Price" is coloured, even a different object.
        boolean chosen = selected != null && option.title != null && option.title.equals(selected.title);
        // Rows that are not chosen get a fixed colour, so a recycled row always loses the theme
        // colour.
        holder.title.setTextColor(chosen ? AppUtils.getThemeColor() : 0xFF424242);
        holder.itemView.setOnClickListener(v -> {
            selected = option;
            // The whole list is redrawn because the previously chosen row's position is not kept.
            notifyDataSetChanged();
            // The listener is called after the selection and redraw, so the sheet already shows
            // the new choice when it reacts.
            listener.onResult(option);
        });
    }

    public static class SortHolder extends RecyclerView.ViewHolder {
        public final BelritoTextView title;

        public SortHolder(@NonNull View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.sortOptionTv);
        }
    }
}
