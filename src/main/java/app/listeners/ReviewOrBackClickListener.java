/*
 * A click handler for two unrelated actions, chosen by kind. Kind 0 sends a vote for a review row
 * and disables both vote buttons; any other kind acts as a back button for a filter fragment.
 */
package app.listeners;

import android.view.View;

import com.belrito.base.adapter.ReviewListAdapter;
import com.belrito.base.fragment.filters.FilterHierarchyTypeFragment;

public final class ReviewOrBackClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public ReviewOrBackClickListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int kind = this.kind;
        if (kind == 0) {
            ReviewListAdapter.ReviewHolder reviewHolder = (ReviewListAdapter.ReviewHolder) this.target;
            ReviewListAdapter reviewListAdapter = reviewHolder.adapter;
            // The review is picked from the adapter's list by the holder's stored position, and
            // the last argument is true for this button.
            ReviewListAdapter.vote(reviewListAdapter, reviewListAdapter.productId, reviewListAdapter.reviews.get(reviewHolder.position), true);
            // Both buttons are disabled at half opacity right after sending, so no second vote can
            // be tapped on this row.
            reviewHolder.helpfulButton.setEnabled(false);
            reviewHolder.helpfulButton.setAlpha(0.5f);
            reviewHolder.unhelpfulButton.setEnabled(false);
            reviewHolder.unhelpfulButton.setAlpha(0.5f);
        } else {
            ((FilterHierarchyTypeFragment) this.target).getActivity().onBackPressed();
        }
    }
}
