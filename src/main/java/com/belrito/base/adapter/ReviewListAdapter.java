package com.belrito.base.adapter;

import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import io.swagger.client.model.ProductReview;

/**
 * The product review list (minimal so far: one row per review; MultiActionRunnable2 1 refreshes
 * it after a vote).
 */
public class ReviewListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final List<ProductReview> reviews = new ArrayList<>();

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(new TextView(parent.getContext())) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ProductReview review = reviews.get(position);
        ((TextView) holder.itemView).setText(review.getLikeCount() + " / " + review.getDislikeCount());
    }

    @Override
    public int getItemCount() {
        return reviews.size();
    }
}
