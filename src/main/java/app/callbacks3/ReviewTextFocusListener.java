/*
 * Focus styling for a review label and its background drawable. On focus the label turns color_59
 * and the drawable gets a base_divider stroke through AppUtils.setDrawableStroke; losing focus
 * only sets the label back to color_34.
 */
package app.callbacks3;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.belrito.base.activity.CommonCreateReviewListActivity;
import com.belrito.base.view.BelritoTextView;

import analytics.AppUtils;
import app.R;

public final class ReviewTextFocusListener implements View.OnFocusChangeListener {
    public final CommonCreateReviewListActivity activity;
    public final BelritoTextView label;
    public final Drawable background;

    public ReviewTextFocusListener(CommonCreateReviewListActivity activity, BelritoTextView label, Drawable background) {
        this.activity = activity;
        this.label = label;
        this.background = background;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        CommonCreateReviewListActivity reviewActivity = this.activity;
        BelritoTextView textView = this.label;
        Drawable drawable = this.background;

        if (hasFocus) {
            textView.setTextColor(reviewActivity.getResources().getColor(R.color.color_59));
            AppUtils.setDrawableStroke(reviewActivity, drawable, reviewActivity.getResources().getColor(R.color.base_divider), 1);
        } else {
            // The stroke set on focus is not changed here, so it stays after focus leaves.
            textView.setTextColor(reviewActivity.getResources().getColor(R.color.color_34));
        }
    }
}
