/*
 * On click, hands the owner's alert dialog to HandlerProvider.dismissAndCreateHandler and posts a
 * wrapper around action on the returned handler. As a result, action runs 500 ms later rather than
 * inside the click callback.
 */
package analytics;

import android.view.View;

import app.callbacks2.HandlerProvider;

public final class DelayedRunnableClickListener implements View.OnClickListener {
    public final AlertHelper owner;
    public final Runnable action;

    @Override
    public final void onClick(View view) {
        AlertHelper alertHelper = owner;
        HandlerProvider.dismissAndCreateHandler(alertHelper.dialog.alertDialog).postDelayed(new com.google.android.exoplayer2.ui.b0_2(action, 5), 500);
    }

    public DelayedRunnableClickListener(AlertHelper owner, Runnable action) {
        this.owner = owner;
        this.action = action;
    }

}
