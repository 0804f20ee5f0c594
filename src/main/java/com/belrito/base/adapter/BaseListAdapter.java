package com.belrito.base.adapter;

import androidx.recyclerview.widget.RecyclerView;

/** Base of the product list adapters (the adapter a list fragment holds). */
public abstract class BaseListAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
}
