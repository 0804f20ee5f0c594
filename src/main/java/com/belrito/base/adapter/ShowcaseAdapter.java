package com.belrito.base.adapter;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The list of a showcase page: one row per showcase, each bound by ShowcaseBuilder.bindShowcase
 * into the row layout of the showcase's type. The showcase page supplies the rows.
 */
public abstract class ShowcaseAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    // Members are added below this line as the screens and tasks that use them come in.
}
