/*
 * Recolors a review text field and the underline below it when focus changes. On focus the hint
 * turns color_34 and the underline color_59; losing focus only sets the underline back to
 * base_divider.
 */
package app.callbacks3;

import android.view.View;
import android.widget.FrameLayout;

import com.belrito.base.activity.CommonCreateReviewListActivity;
import com.belrito.base.view.BelritoEditText;

import app.R;

public final class ReviewEditFocusListener implements View.OnFocusChangeListener {
    public final CommonCreateReviewListActivity activity;
    public final BelritoEditText editText;
    public final FrameLayout underline;

    public ReviewEditFocusListener(CommonCreateReviewListActivity activity, BelritoEditText editText, FrameLayout underline) {
        this.activity = activity;
        this.editText = editText;
        this.underline = underline;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        CommonCreateReviewListActivity reviewActivity = this.activity;
        BelritoEditText input = this.editText;
        FrameLayout line = this.underline;

        if (hasFocus) {
            input.setHintTextColor(reviewActivity.getResources().getColor(R.color.color_34));
            line.setBackgroundColor(reviewActivity.getResources().getColor(R.color.color_59));
        } else {
            // The hint color is not reset here, so after the first focus it stays color_34.
            line.setBackgroundColor(reviewActivity.getResources().getColor(R.color.base_divider));
        }
    }
}
