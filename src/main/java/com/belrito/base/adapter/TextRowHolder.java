package com.belrito.base.adapter;

import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/** A list row that is one line of text (the simple lists of the app's adapters). */
public class TextRowHolder extends RecyclerView.ViewHolder {
    public final TextView text;

    public TextRowHolder(ViewGroup parent) {
        super(new TextView(parent.getContext()));
        text = (TextView) itemView;
        // 16dp in pixels. At density 2.0 that gives 32px at the sides and 16px at the top and
        // bottom.
        int pad = (int) (16 * parent.getResources().getDisplayMetrics().density);
        text.setPadding(pad, pad / 2, pad, pad / 2);
        // Set in code because the TextView is created rather than inflated into the parent.
        text.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }
}
