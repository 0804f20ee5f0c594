/*
 * Shows a product's reviews as rows with the star rating, author, body and like and dislike
 * counts, and sends "helpful" votes to the backend. Other code fills the reviews list, which
 * starts empty. Each holder keeps its adapter and its bound position, so a row's click listener
 * can reach both the review and this adapter. The static votedReviewIds set is shared by every
 * instance, so a review voted on in one list also shows as voted in any other list.
 */
package com.belrito.base.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.belrito.BelritoApplication;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.R;
import app.listeners.ReviewCallback;
import app.listeners.ReviewOrBackClickListener;
import app.shopify.ResultCallback;
import io.swagger.client.ApiCallback;
import io.swagger.client.ApiException;
import io.swagger.client.api.IntegrationEndpointsApi;
import io.swagger.client.model.ProductReview;
import me.zhanghai.android.materialratingbar.MaterialRatingBar;

/** A product's review rows: rating, author, text and the helpful / not helpful votes. */
public class ReviewListAdapter extends RecyclerView.Adapter<ReviewListAdapter.ReviewHolder> {
    /** Reviews voted on in this run of the app; their vote buttons stay off. */
    public static final Set<Long> votedReviewIds = Collections.synchronizedSet(new HashSet<Long>());
    /**
     * Starts empty, so the list shows no rows until other code adds reviews and notifies the
     * adapter.
     */
    public final List<ProductReview> reviews = new ArrayList<>();
    public final Context context;
    public final String productId;

    public ReviewListAdapter(Context context, String productId) {
        this.context = context;
        this.productId = productId;
    }

    /** Sends a "helpful" vote; ReviewCallback counts it on the row once the backend took it. */
    public static void vote(ReviewListAdapter adapter, String productId, ProductReview review, boolean selected) {
        ResultCallback callback = new ReviewCallback(adapter, review, selected);
        try {
            BelritoApplication app = BelritoApplication.instance;
            // The client comes from the application object, so the app's current access token is
            // set on it just before each vote request.
            app.apiClient.setAccessToken(app.accessToken);
            new IntegrationEndpointsApi(app.apiClient).productReviewVoteUpAsync(review.getId(), new ApiCallback<Void>() {
                @Override
                public void onFailure(ApiException e, int statusCode, Map<String, List<String>> headers) {
                    callback.onResult(false);
                }

                @Override
                public void onSuccess(Void result, int statusCode, Map<String, List<String>> headers) {
                    callback.onResult(true);
                }
            });
        } catch (ApiException e) {
            // If the async call throws instead of starting, the callback gets false, the same as a
            // failed request.
            callback.onResult(false);
        }
    }

    public static class ReviewHolder extends RecyclerView.ViewHolder {
        public final ReviewListAdapter adapter;
        /**
         * Set on every bind, so it stays correct when a recycled holder shows a different review.
         */
        public int position;
        public final MaterialRatingBar ratingBar;
        public final TextView authorText;
        public final TextView bodyText;
        public final TextView helpfulButton;
        public final TextView unhelpfulButton;

        public ReviewHolder(ReviewListAdapter adapter, View itemView) {
            super(itemView);
            this.adapter = adapter;
            ratingBar = itemView.findViewById(R.id.reviewItemRating);
            authorText = itemView.findViewById(R.id.reviewItemAuthor);
            bodyText = itemView.findViewById(R.id.reviewItemBody);
            helpfulButton = itemView.findViewById(R.id.reviewItemHelpful);
            unhelpfulButton = itemView.findViewById(R.id.reviewItemUnhelpful);
        }
    }

    @NonNull
    @Override
    public ReviewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ReviewHolder(this, LayoutInflater.from(parent.getContext()).inflate(R.layout.item_review, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ReviewHolder holder, int position) {
        ProductReview review = reviews.get(position);
        holder.position = position;
        // A review with no rating shows zero stars rather than failing on a null unbox.
        holder.ratingBar.setRating(review.getRating() != null ? review.getRating() : 0);
        holder.authorText.setText(review.getAuthorName());
        holder.bodyText.setText(review.getBody());
        holder.helpfulButton.setText(context.getString(R.string.review_helpful, String.valueOf(review.getLikeCount())));
        holder.unhelpfulButton.setText(context.getString(R.string.review_unhelpful, String.valueOf(review.getDislikeCount())));
        // Checked on every bind, so once an id is in the shared set, any row showing that review
        // has both buttons disabled at half opacity.
        boolean canVote = !votedReviewIds.contains(review.getId());
        holder.helpfulButton.setEnabled(canVote);
        holder.helpfulButton.setAlpha(canVote ? 1f : 0.5f);
        holder.unhelpfulButton.setEnabled(canVote);
        holder.unhelpfulButton.setAlpha(canVote ? 1f : 0.5f);
        // Only the helpful button gets a listener here, and it receives the holder and the
        // argument 0.
        holder.helpfulButton.setOnClickListener(new ReviewOrBackClickListener(holder, 0));
    }

    @Override
    public int getItemCount() {
        return reviews.size();
    }
}
