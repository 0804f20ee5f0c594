package com.belrito.base.view;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

/**
 * The app-rating prompt: a title and five stars. A rating above the builder's threshold is a
 * positive rating; at or below it the feedback title is shown and the rating counts as feedback.
 * The listener is told the rating, then the prompt closes.
 */
public class RatingDialog {
    public final Context context;
    public final Builder builder;
    public AlertDialog dialog;

    public RatingDialog(Context context, Builder builder) {
        this.context = context;
        this.builder = builder;
    }

    public void show() {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        final TextView title = new TextView(context);
        title.setText(builder.ratingTitle);
        final RatingBar ratingBar = new RatingBar(context);
        // Whole stars only, so the rating is 1 to 5 when the user picks one.
        ratingBar.setNumStars(5);
        ratingBar.setStepSize(1f);
        layout.addView(title);
        layout.addView(ratingBar);
        // The dialog exists before the listener is set, so the listener's dismiss always has a
        // dialog to close.
        dialog = new AlertDialog.Builder(context).setView(layout).create();
        ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar bar, float rating, boolean fromUser) {
                // Strictly above: with threshold 3, only 4 and 5 count as a positive rating; 3
                // counts as feedback.
                boolean thresholdCleared = rating > builder.threshold;
                if (!thresholdCleared)
                    title.setText(builder.feedbackTitle);
                // The listener is optional; the prompt closes after any rating either way.
                if (builder.listener != null)
                    builder.listener.onRatingSelected(rating, thresholdCleared);
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /** The prompt's settings. */
    public static class Builder {
        public final Context context;
        public float threshold;
        public String ratingTitle;
        public String feedbackTitle;
        public RatingListener listener;

        public Builder(Context context) {
            this.context = context;
        }

        /** Told each rating the user picks. */
        public interface RatingListener {
            /**
             * A no-op by default, so an implementer may ignore ratings.
             */
            default void onRatingSelected(float rating, boolean thresholdCleared) {
            }
        }
    }
}
