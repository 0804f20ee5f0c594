/*
 * Lists a product's reviews page by page and lets the user re-sort them. onCreate fills the header
 * from the optional rating summary, adds one sort row per option the application holds, and
 * requests page 0. Scrolling to the bottom requests currentPage while fewer reviews are listed
 * than totalCount. Each page's answer goes through ProductReviewCallback to ReviewPageCallback.
 * The visible progress view also acts as a busy flag, so no second request starts while it shows.
 */
package com.belrito.base.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belrito.BelritoApplication;
import com.belrito.base.adapter.ReviewListAdapter;

import java.util.Locale;
import java.util.UUID;

import app.R;
import app.callbacks3.ReviewPageCallback;
import app.callbacks3.ShareClickListener;
import app.shopify.ProductReviewCallback;
import io.swagger.client.api.IntegrationEndpointsApi;
import me.zhanghai.android.materialratingbar.MaterialRatingBar;
import models.ProductStatus;
import models.ReviewSortKey;
import models.ReviewSortOption;

/** A product's reviews; the sort sheet slides up over an overlay. */
public class CommonReviewListActivity extends BelritoBaseActivity {
    public View overlayView;
    public View contentView;
    /** The sort sheet's animation time, in ms. */
    public long animationDuration = 300L;

    public View progressView;
    public ReviewListAdapter adapter;
    public String productId;
    public ReviewSortKey sortKey = ReviewSortKey.MOST_RECENT;
    /** The next page to request (pages count from 0). */
    public int currentPage;
    /** The review count the last page reported. */
    public long totalCount;
    /** How many reviews were listed when the current batch of pages started. */
    public long startOffset;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_review_list);
        productId = getIntent().getStringExtra("productId");
        ProductStatus summary = (ProductStatus) getIntent().getSerializableExtra("rating_summary");
        // The summary is optional; without it the average, stars and count keep their layout
        // defaults. Locale.US formats the average with a dot and one decimal, so 4.26 shows as
        // "4.3" whatever the device language.
        if (summary != null) {
            ((TextView) findViewById(R.id.reviewAverageText)).setText(String.format(Locale.US, "%.1f", summary.averageRating));
            ((MaterialRatingBar) findViewById(R.id.reviewRatingBar)).setRating(summary.averageRating);
            ((TextView) findViewById(R.id.reviewCountText)).setText(getString(R.string.review_count, String.valueOf(summary.reviewCount)));
        }
        progressView = findViewById(R.id.reviewProgress);
        overlayView = findViewById(R.id.reviewSortOverlay);
        contentView = findViewById(R.id.reviewSortSheet);
        overlayView.setOnClickListener(v -> hideSortSheet());
        findViewById(R.id.reviewSortButton).setOnClickListener(new ShareClickListener(this, 1));
        findViewById(R.id.reviewWriteButton).setOnClickListener(v -> startActivity(new Intent(this, CommonCreateReviewListActivity.class).putExtra("productId", productId)));
        // Without sort options from the application, the sheet stays empty.
        if (BelritoApplication.instance.reviewSortOptions != null)
            for (ReviewSortOption option : BelritoApplication.instance.reviewSortOptions) {
                TextView row = new TextView(this);
                // setPadding takes pixels, not dp.
                row.setPadding(32, 24, 32, 24);
                row.setText(option.getName());
                // Each option's name is both the row label and, through valueOf, the sort key, so
                // names must match ReviewSortKey constants exactly.
                row.setOnClickListener(v -> sortBy(ReviewSortKey.valueOf(option.getName())));
                ((LinearLayout) contentView).addView(row);
            }
        adapter = new ReviewListAdapter(this, productId);
        RecyclerView list = findViewById(R.id.reviewRecyclerView);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(adapter);
        list.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // Three checks must pass: nothing more to scroll below, no request in flight, and the
            // last reported total not yet reached. While totalCount is still 0, before the first
            // answer, no extra request starts.
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // At the end of the list, the next batch starts from what is listed
                if (!recyclerView.canScrollVertically(1) && progressView.getVisibility() != View.VISIBLE && adapter.reviews.size() < totalCount) {
                    // Records the list size when the batch begins; for example, with 20 of 45
                    // reviews listed, the new batch starts at 20.
                    startOffset = adapter.reviews.size();
                    // Requests currentPage, with the batch's loaded count starting again at 0.
                    loadReviews(currentPage, 0);
                }
            }
        });
        loadReviews(0, 0);
    }

    /** Requests a page; loadedCount is how many reviews this batch has brought so far. */
    public void loadReviews(int page, int loadedCount) {
        // Shown before the request so the scroll listener sees a request in flight.
        progressView.setVisibility(View.VISIBLE);
        try {
            BelritoApplication app = BelritoApplication.instance;
            IntegrationEndpointsApi api = new IntegrationEndpointsApi(app.apiClient);
            app.apiClient.setAccessToken(app.accessToken);
            // A new random id per request goes into the client's default headers and also into
            // ProductReviewCallback, so the header and the callback refer to the same request.
            String requestId = UUID.randomUUID().toString();
            api.apiClient.defaultHeaderMap.put("x-shopney-request-id", requestId);
            api.productReviewPaginatedAsync(productId, page, sortKey, new ProductReviewCallback(productId, page, sortKey, requestId, new ReviewPageCallback(this, loadedCount)));
        } catch (Exception e) {
            progressView.setVisibility(View.GONE);
        }
    }

    /** Lists the reviews again from the first page in the chosen order. */
    public void sortBy(ReviewSortKey key) {
        hideSortSheet();
        // The key, page, offset and list are all reset before loadReviews(0, 0), so the list shown
        // starts fresh in the new order.
        sortKey = key;
        currentPage = 0;
        startOffset = 0;
        adapter.reviews.clear();
        adapter.notifyDataSetChanged();
        loadReviews(0, 0);
    }

    /**
     * Hides the overlay and the sheet together; both a tap on the overlay and a sort choice end
     * here.
     */
    public void hideSortSheet() {
        overlayView.setVisibility(View.GONE);
        contentView.setVisibility(View.GONE);
    }
}
